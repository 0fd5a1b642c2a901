package unnamed

import io.reactivex.Completable

class ToggleMuteConversationUseCase(
    private val conversationRepository: ConversationRepository
) : UseCase<String> {
    override fun execute(request: String): Completable {
        return conversationRepository
            .getLocalConversation(request)
            .flatMapCompletable { conversation ->
                conversationRepository
                    .setArchived(conversationId = request, isArchived = !conversation.isMuted)
                    .andThen(
                        conversationRepository.insert(
                            conversation.copy(isMuted = !conversation.isMuted)
                        )
                    )
            }
    }
}
