package unnamed

import io.reactivex.Completable

class DeleteMessageUseCase(private val messagesRepository: MessageRepository) : UseCase<String> {

    /**
     * Deletes the local message whose id is the request string; no message is sent here.
     */
    override fun execute(request: String): Completable =
            messagesRepository.clearConversation(request)
}
