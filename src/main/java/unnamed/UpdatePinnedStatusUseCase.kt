package unnamed

import io.reactivex.Completable

data class UpdatePinnedStatusUseCaseRequest(val ids: List<String>, val pinned: Boolean)

/**
 * Pinning is kept on the stored conversations only; the list queries re-emit the rows.
 */
class UpdatePinnedStatusUseCase(private val conversationRepository: ConversationRepository) {

    fun handle(request: UpdatePinnedStatusUseCaseRequest): Completable =
        conversationRepository.getConversationsByIds(request.ids)
            .flatMapCompletable { conversations ->
                conversationRepository.updateConversations(conversations.map { it.copy(isPinned = request.pinned) })
            }
}
