package unnamed

class JoinMemberOfConversationUseCase(
    val conversationRepository: ConversationRepository,
    val usersRepository: UsersRepository
) {

    /**
     * Carries the conversation id and code passed to fetchByParticipants.
     */
    data class JoinMemberOfConversationRequest(
        val conversationId: String,
        val code: String
    )
}
