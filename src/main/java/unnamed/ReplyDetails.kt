/*
 * Holds four reply strings exposed to Java as plain fields, without getters.
 */
package unnamed

data class ReplyDetails(
    @JvmField val replyName: String, @JvmField val replyId: String, @JvmField val replyBody: String, @JvmField val replySenderId: String,
)
