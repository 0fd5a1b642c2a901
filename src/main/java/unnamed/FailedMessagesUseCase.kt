/*
 * Loads the messages returned for the given user id and deletes all of them in one repository
 * call, completing when that delete completes.
 */
package unnamed

import io.reactivex.Completable

class FailedMessagesUseCase(private val messageRepository: MessageRepository) : UseCase<String> {

    override fun execute(request: String): Completable {
        return messageRepository.getMessagesForUser(request)
                .flatMapCompletable { messages ->
                    messageRepository
                            .deleteMessages(messages)
                }
    }


}
