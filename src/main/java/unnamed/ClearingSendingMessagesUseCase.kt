/*
 * Waits until the shared sending status is NOT_RUNNING, then reconciles the conversation's stored
 * messages against a batch of newly arrived ones. Stored messages whose timeSent appears in the
 * batch are deleted, and every other stored message is written back as a FAILED copy. The
 * predicate selects the first idle status, the function loads and splits the messages, and the
 * update and delete are merged into one Completable.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Predicate
class ClearingSendingMessagesUseCase(private val messagesRepository: MessageRepository) : UseCase<ClearingSendingMessagesUseCase.ClearingSendingMessagesUseCaseRequest> {

    override fun execute(request: ClearingSendingMessagesUseCaseRequest): Completable {

        // Matching uses the timeSent string only, so an empty batch deletes nothing and marks
        // every stored message FAILED.
        val list = request.newMessages.map { it.timeSent }
        // firstElement stops listening after the first idle status; if the status stream ends
        // without one, nothing is loaded or changed.
        return StatusHolder
                .status
                .filter(NotRunningPredicate)
                .firstElement()
                .flatMapCompletable(SendAfterStateFunction(this, request, list))

    }

    object NotRunningPredicate : Predicate<SendingState> {
        override fun test(it: SendingState): Boolean = it == SendingState.NOT_RUNNING
    }

    class SendAfterStateFunction(private val useCase: ClearingSendingMessagesUseCase, private val request: ClearingSendingMessagesUseCaseRequest, private val list: List<String>) : io.reactivex.functions.Function<SendingState, CompletableSource> {
        override fun apply(it: SendingState): CompletableSource {
            return useCase
                    .messagesRepository
                    .getMessagesByChannel(request.conversationId)
                    .flatMapCompletable { sendingMessages ->
                        val sendingNow = ArrayList<LocalMessage>()
                        val deleteThese = ArrayList<LocalMessage>()

                        for (message in sendingMessages) {
                            // Example: batch times [t1, t2] and stored messages at t1 and t3 put
                            // t1 into deleteThese and a FAILED copy of t3 into sendingNow.
                            if (list.contains(message.timeSent)) {
                                deleteThese.add(message)
                            } else {
                                val failedMessage = message.copy(sendStatus = LocalMessage.LocalMessageCompanion.SendStatus.FAILED)
                                sendingNow.add(failedMessage)
                            }
                        }
                        val updateSource = useCase
                                .messagesRepository
                                .updateMessages(sendingNow)

                        val deleteSource = useCase
                                .messagesRepository
                                .deleteMessages(deleteThese)

                        // Both writes run at once; the result completes only after both finish and
                        // fails if either fails.
                        updateSource.mergeWith(deleteSource)
                    }
        }
    }


    data class ClearingSendingMessagesUseCaseRequest(val newMessages: List<LocalMessage>, val conversationId: String)
}
