/*
 * Briefly highlights a stored message: it loads the message by key, saves a copy with
 * highLightMessage set, waits one second, then saves the loaded original again. Any failure is
 * logged and turned into completion, so callers never see an error.
 */
package unnamed

import io.reactivex.Completable
import java.util.concurrent.TimeUnit

class HighLightMessageUseCase(private val messageRepository: MessageRepository) : UseCase<String> {

    override fun execute(request: String): Completable {
        return messageRepository.getMessage(request)
                .flatMap { replyMessage ->

                    Logger.debug("message reinserted with highlight ")

                    val highlightMessage: LocalMessage =
                            replyMessage.copy(
                                    highLightMessage = true
                            )
                    // toSingleDefault passes the unflagged original downstream, and the second
                    // save writes it back after the delay.
                    messageRepository.saveMessage(highlightMessage)
                            .toSingleDefault(replyMessage)
                }
                .delay(1000, TimeUnit.MILLISECONDS)
                .flatMapCompletable { replyMessage ->

                    Logger.debug("message reinserted")

                    messageRepository.saveMessage(replyMessage)

                }
                .doOnError(Logger::e)
                .onErrorComplete()
    }
}
