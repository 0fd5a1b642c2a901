package unnamed

/**
 * id defaults to 0; conversationId and userId must always be given.
 */
data class ConversationUsers(
    val id: Int = 0,

    val conversationId: String,

    val userId: String

)
