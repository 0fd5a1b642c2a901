package unnamed

import com.dorvalin.freshconnect.backend.model.Message
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class NotificationsDependencies internal constructor(val messageRepository: MessageRepository,
                                         val notificationsParsingUseCase: NotificationsParsingUseCase,
                                         internal val insertMessageUseCase: InsertMessageUseCase) {

    /**
     * A count of zero inserts localMessage with no mentions. Any other count loads the stored
     * message by message.id and reinserts it as a notification copy.
     */
    class CountThenReplaceFunction(private val dependencies: NotificationsDependencies,
                                   private val localMessage: LocalMessage,
                                   private val message: Message) : Function<Int, CompletableSource> {

        override fun apply(count: Int): CompletableSource {
            return if (count == 0) {
                dependencies.insertMessageUseCase.execute(InsertMessageUseCase.InsertMessageUseCaseModel(localMessage, emptyList()))
            } else {
                dependencies.messageRepository.getMessage(message.id)
                        .flatMapCompletable(ReplaceMessageStep())
            }
        }

        inner class ReplaceMessageStep : Function<LocalMessage, CompletableSource> {
            override fun apply(oldMessage: LocalMessage): CompletableSource {


                // The stored copy is reinserted, not localMessage, so every stored field is kept
                // and only isNotified changes.
                val newMessage = oldMessage.copy(
                        isNotified = true
                )


                return dependencies.insertMessageUseCase.execute(InsertMessageUseCase.InsertMessageUseCaseModel(newMessage, emptyList()))
            }
        }
    }


}
