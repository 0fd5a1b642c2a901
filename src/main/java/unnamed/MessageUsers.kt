/*
 * Links a message id to a user id; the public constructor sets messagesUsersId to zero.
 */
package unnamed

data class MessageUsers private constructor(
    @JvmField val messagesUsersId: Int,
    @JvmField val messageId: String,
    @JvmField val userId: String,
) {
    constructor(messageId: String, userId: String) : this(0, messageId, userId)
}
