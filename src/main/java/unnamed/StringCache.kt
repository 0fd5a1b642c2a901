/*
 * Caps a string-to-string LruCacheHolder at a maxSize of 7; the empty companion object gives
 * StringCache.Companion as a receiver for extensions.
 */
package unnamed

class StringCache : LruCacheHolder<String, String>() {
    override fun maxSize() = 7

    companion object
}
