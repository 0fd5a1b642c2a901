/*
 * Flips the pinned flag of the stored conversation and writes the changed copy back, so a pinned
 * conversation becomes unpinned and an unpinned one becomes pinned.
 */
package unnamed

import io.reactivex.Completable

class PinAndUnpinConversationUseCase(
    private val conversationRepository: ConversationRepository
) : UseCase<PinAndUnpinConversationUseCase.PinAndUnpinConversationUseCaseRequest> {

    data class PinAndUnpinConversationUseCaseRequest(
        val conversationId: String
    )

    override fun execute(request: PinAndUnpinConversationUseCaseRequest): Completable {
        /**
         * Each call reads the current value before inverting it, so two calls in a row restore the
         * original state.
         */
        return conversationRepository
            .getLocalConversation(request.conversationId)
            .flatMapCompletable { conversation ->
                conversationRepository.insert(
                    conversation.copy(
                        isPinned = !conversation.isPinned
                    )
                )
            }
    }
}
