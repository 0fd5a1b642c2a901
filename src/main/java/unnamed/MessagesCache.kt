/*
 * Sets the LRU cache for message-page Singles to 10 entries.
 */
package unnamed

import io.reactivex.Single

class MessagesCache : LruCacheHolder<String, Single<List<LocalMessage>>>() {

    override fun maxSize(): Int {
        return 10
    }

}
