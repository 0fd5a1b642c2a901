package unnamed

import io.reactivex.Completable

class SendMessageUseCase(private val messagesRepository: MessageRepository) : UseCase<String> {

    /**
     * Clears the conversation named by the request string; no message is sent here.
     */
    override fun execute(request: String): Completable =
            messagesRepository.clearConversation(request)
}
