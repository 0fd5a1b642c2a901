/*
 * Caps the mapper's string-keyed ChatMessage cache through LruCacheHolder's maxSize of 500.
 */
package unnamed

class ChatMessageCache : LruCacheHolder<String, ChatMessage>() {
    override fun maxSize(): Int {
        return 500
    }
}
