package unnamed

import io.reactivex.Completable

/**
 * Gives the local conversation the title that a rename message carries.
 */
class UpdateTitleConversationUseCase(private val conversationRepository: ConversationRepository) {

    data class UpdateTitleConversationUseCaseRequest(val conversationId: String, val title: String)

    fun handle(request: UpdateTitleConversationUseCaseRequest): Completable =
        conversationRepository.getLocalConversation(request.conversationId)
            .flatMapCompletable { conversationRepository.updateConversations(listOf(it.copy(title = request.title))) }
}
