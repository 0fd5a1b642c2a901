/*
 * One row linking a user id to a conversation id; id defaults to 0.
 */
package unnamed

data class ConversationUsers(
    @JvmField val id: Int = 0,

    @JvmField val conversationId: String,

    @JvmField val userId: String

)
