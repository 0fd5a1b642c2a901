package unnamed

import io.reactivex.Single

/**
 * Creates a conversation with the given members on the server and keeps it locally.
 */
class CreateConversationUseCase(private val conversationRepository: ConversationRepository) {

    data class CreateConversationRequest(val userIds: String, val conversationType: Long, val title: String)

    fun execute(request: CreateConversationRequest): Single<LocalConversation> =
        conversationRepository.createConversation(request.userIds, request.conversationType.toString(), request.title)
            .map { LocalConversation.fromConversation(1, it) }
            .flatMap { conversationRepository.insert(it).toSingleDefault(it) }
}
