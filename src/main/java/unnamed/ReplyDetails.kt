package unnamed

/**
 * All four fields are non-null, so each must be given a string.
 */
data class ReplyDetails(
    val replyName: String, val replyId: String, val replyBody: String, val replySenderId: String,
)
