/*
 * Inverts the mute flag of a stored conversation: it first passes the new value to setArchived for
 * the same id, then saves the local copy.
 */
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
                    .setArchived(id = request, archived = !conversation.muted)
                    .andThen(
                        conversationRepository.insert(
                            conversation.copy(muted = !conversation.muted)
                        )
                    )
            }
    }
}
