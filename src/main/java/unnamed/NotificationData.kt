/*
 * Groups one conversation's notification fields; its message list is mutable and can grow.
 */
package unnamed

data class NotificationData(
    val conversationId: String,
    val title: String,
    val lastMessage: String,
    val conversationType: Long,
    val messages: MutableList<String>,
)
