/*
 * Marks a conversation read in two steps: it sets its last sync value to zero, then marks the
 * oldest stored message as read; if that mark call fails, the earlier unread count is written
 * back.
 */
package unnamed

import io.reactivex.Completable

class MarkConversationAsReadUseCase(
    private val conversationRepository: ConversationRepository,
    private val messageRepository: MessageRepository
) : UseCase<String> {

    override fun execute(request: String): Completable {
        // Errors from the local lookup, the first update or the oldest-message lookup are not
        // caught and reach the caller.
        return conversationRepository.getLocalConversation(request)
            .flatMapCompletable { localConversation ->
                conversationRepository
                    .updateLastSync(localConversation.id, 0L)
                    .andThen(
                        messageRepository
                            .getOldestMessage(localConversation.id)
                            .flatMapCompletable { firstMessage ->
                                messageRepository
                                    .markAsRead(localConversation.id, firstMessage.id)
                                    .doOnError { Logger.e(it, "mark as read failed for ${firstMessage.id}") }
                                    .onErrorResumeNext {
                                        // Writing unreadCount back undoes the zero set above, so a
                                        // failed mark leaves the count as it was, and the stream
                                        // completes if this write succeeds.
                                        conversationRepository
                                            .updateLastSync(localConversation.id, localConversation.unreadCount)
                                    }
                            }
                    )
            }
    }
}
