/*
 * Handles one incoming remote message. It converts the message to a LocalMessage, inserts it with
 * its mentions, and then runs a follow-up chosen by mtype: a rename updates the conversation
 * title, "2" adds members, and anything else only logs a warning. The follow-up runs after the
 * insert. A failure in either step is logged with the conversation id and then swallowed.
 */
package unnamed

import com.dorvalin.freshconnect.backend.model.Message
import io.reactivex.Completable
import io.reactivex.functions.Consumer

class ProcessIncomingMessageUseCase(
        private val insertMessageUseCase: InsertMessageUseCase,
        private val updateTitleConversationUseCase: UpdateTitleConversationUseCase,
        private val addMemberToLocalConversationUseCase: AddMemberToLocalConversationUseCase
) : UseCase<Message> {

    override fun execute(request: Message): Completable {

        // The message is converted with hasNext = false.
        val localMessage: LocalMessage = LocalMessage.fromRemoteMessage(hasNext = false, remoteMessage = request)

        val insertMessage: Completable =
                insertMessageUseCase.execute(
                        InsertMessageUseCase.InsertMessageUseCaseModel(localMessage, request.mentions)
                )

        val followUp: Completable

        // A null mtype is treated as "", so it falls into the warning branch.
        when (request.mtype ?: "") {

            "convo_rename" -> {
                followUp = updateTitleConversationUseCase.handle(
                        UpdateTitleConversationUseCase.UpdateTitleConversationUseCaseRequest(
                                request.fc_convo_id,
                                request.changed_title_name
                        )
                )
            }
            "2" -> {
                val addMemberRequest = AddMemberToLocalConversationUseCase.AddMemberToLocalConversationUseCaseRequest(
                        request.fc_convo_id,
                        request.userIds
                )
                followUp = addMemberToLocalConversationUseCase.execute(addMemberRequest)
            }
            else -> {
                followUp = Completable.complete()
                Logger.warn("un handled message type %s", request.mtype ?: "")
            }
        }


        // andThen subscribes to the follow-up only after the insert completes, so a failed insert
        // also skips the title or member update.
        return insertMessage.andThen(followUp)
                .doOnError(MessageInsertErrorHandler(request))
                .onErrorComplete()
    }

    /**
     * This handler only logs. onErrorComplete, after it in the chain, is what keeps the error from
     * reaching the caller.
     */
    private class MessageInsertErrorHandler(private val message: Message) :
            Consumer<Throwable> {

        override fun accept(t: Throwable) {
            Logger.error(t, "message database operation failed for conversationId " + message.fc_convo_id)
        }
    }

}
