/*
 * Wraps an LruCache, built lazily and sized by the first maxSize call, that getOrCreate fills from
 * a fallback on a miss.
 */
package unnamed

import android.util.LruCache

abstract class LruCacheHolder<K : Any, V : Any>  {

    val lruCache : LruCache<K, V> by lazy { LruCache<K, V>(maxSize()) }

    fun getOrCreate(key: K, fallback: () -> V): V {
        return lruCache[key] ?: fallback().also {
            lruCache.put(key, it)
        }
    }

    abstract fun maxSize(): Int

}
