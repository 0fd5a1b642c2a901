package unnamed

import io.reactivex.Completable

class LoadMessagesUseCase(private val messagesRepository: MessageRepository) : UseCase<String> {

    override fun execute(request: String): Completable {
        // A blank id clears every notification message. Otherwise only that conversation's are deleted.
        if (request.isNotBlank()) {
            return messagesRepository.getPendingMessages(request)
                    .flatMapCompletable { messages -> messagesRepository.deleteMessages(messages) }
        }
        return messagesRepository.clearMessages()
    }


}
