/*
 * With a non-blank thread id, fetches that thread's messages and deletes them. A blank id clears
 * every stored message instead.
 */
package unnamed

import io.reactivex.Completable

class LoadMessagesUseCase(private val messagesRepository: MessageRepository) : UseCase<String> {

    override fun execute(request: String): Completable {
        if (request.isNotBlank()) {
            return messagesRepository.getThreadMessages(request)
                    .flatMapCompletable { messages -> messagesRepository.deleteMessages(messages) }
        }
        return messagesRepository.clearMessages()
    }


}
