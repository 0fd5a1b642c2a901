/*
 * Holds a conversation's display fields as settable properties, ordered by page number through
 * PositionedItem.
 */
package unnamed

class MutableUiConversation : PositionedItem {
    var pageNo: Long = 0
    override val position: Long
        get() = pageNo
    /**
     * id, body, title, uiTitle and lastActiveTime must be assigned before reading, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    public lateinit var id: String
    public lateinit var body: String
    public lateinit var title: String
    public lateinit var uiTitle: String
    public lateinit var lastActiveTime: String
    public var unreadCount: Long = 0L
    public var conversationType: Long = 0L
    public var name: String? = null
    public var email: String? = null
    public var senderIsDeletedUser: Boolean = false
    public var muted: Boolean = false
    public var contextId: String? = null
    public var members: List<String> = emptyList()
}
