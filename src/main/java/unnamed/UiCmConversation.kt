/*
 * Holds a conversation's display values, all read-only except muted, which can be changed in
 * place; its PositionedItem position is the page number.
 */
package unnamed

public data class UiCmConversation(
    val pageNo: Long,
    val id: String,
    val body: String,
    val title: String,
    val lastActiveTime: String,
    val unreadCount: Long,
    val conversationType: Long,
    val name: String?,
    val email: String?,
    val senderIsDeletedUser: Boolean,
    var muted: Boolean,
    val contextId: String,
    val type: String,
    val isPinned: Boolean,
) : PositionedItem {
    override val position: Long
        get() = pageNo
}
