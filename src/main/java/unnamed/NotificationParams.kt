/*
 * All ten fields, including createdAt and lastActiveTime, are strings, so any parsing is left to
 * callers.
 */
package unnamed

data class NotificationParams(
    val id: String,
    val type: String,
    val title: String,
    val sender: String,
    val senderId: String,
    val body: String,
    val createdAt: String,
    val conversationId: String,
    val productDomain: String,
    val lastActiveTime: String,
) {
    companion object
}
