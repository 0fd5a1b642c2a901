/*
 * Sends a chat message and, when the send-message API flag is on, keeps a local copy whose status
 * moves from SENDING to SEND or FAILED. The request becomes a Message with emoji converted to
 * aliases and goes through sendAttachment. The flag then decides whether a temporary local copy is
 * inserted and whether the message goes out through resendMessage or sendMessage. Errors are
 * logged and passed on to the caller.
 */
package unnamed

import com.dorvalin.freshconnect.backend.model.Message
import io.reactivex.Completable
import io.reactivex.Single
class SendMessageUseCase (
        private val messageRepository: MessageRepository,
        private val rxAppPreferenceStore: AppPreferences,
        private val emojiClient: EmojiConverter,
        private val insertMessageUseCase: InsertMessageUseCase,
        private val schedulerProvider: SchedulerProvider

) : UseCase<SendMessageUseCase.SendMessageRequest> {

    data class SendMessageRequest(
            val replyId: String,
            val body: String,
            val userId: String,
            val replyBody: String,
            val channelId: String,
            val conversationId: String,
            val contextId: String,
            val conversationType: Long
    )

    override fun execute(request: SendMessageRequest): Completable {
         return Message.Builder().apply {
            this.body = emojiClient.toAliases(request.body)
            this.reply_id = request.replyId
            this.reply_sender_id = request.userId
            this.reply_body = emojiClient.toAliases(request.replyBody)
            this.fc_convo_id = request.conversationId
            this.convo_id = request.contextId
            this.convoType = request.conversationType.toString()
            this.channel_name = request.channelId
        }.build()
                 .let {
                     messageRepository.sendAttachment(it,
                             null)
                 }
                 .flatMap { message ->
                     if (rxAppPreferenceStore.isSendMessageApiEnabled.get()) {
                         // Insert a local copy that uses time_sent as a temporary id
                         val typeBuilder = message.newBuilder() as Message.Builder
                         // The temporary id is time_sent, which is also the key that markAsFailed
                         // uses to find this local copy.
                         typeBuilder.id = message.time_sent
                         val messageWithTempId = typeBuilder.build()
                         // After the insert, the message as returned by sendAttachment flows on,
                         // not the copy with the temporary id.
                         return@flatMap insertMessageUseCase.execute(InsertMessageUseCase.InsertMessageUseCaseModel(LocalMessage.fromRemoteMessage(true,
                                 messageWithTempId, sendStatus = LocalMessage.LocalMessageCompanion.SendStatus.SENDING), messageWithTempId.mentions))
                                 .toSingleDefault(message)
                     }

                     Single.just(message)
                 }
                 .flatMapCompletable {
                     it.let { message ->
                         if (rxAppPreferenceStore.isSendMessageApiEnabled.get()) {
                             // The server reply is stored again with SEND status on the io
                             // scheduler. If any step fails, the error is logged, the local copy
                             // is marked FAILED and the original error is then emitted again.
                             return@let messageRepository.resendMessage(message)
                                     .observeOn(schedulerProvider.io())
                                     .flatMapCompletable {
                                         // Unlike the SENDING insert, this one passes
                                         // isFromApi = true.
                                         insertMessageUseCase.execute(
                                                 InsertMessageUseCase.InsertMessageUseCaseModel(LocalMessage.fromRemoteMessage(true,
                                                         it, sendStatus = LocalMessage.LocalMessageCompanion.SendStatus.SEND), it.mentions, isFromApi = true))
                                     }
                                     .doOnError(SendErrorLogger)
                                     .onErrorResumeNext {
                                         // If marking fails, that error replaces the original one,
                                         // because andThen never subscribes to the error
                                         // Completable.
                                         markAsFailed(message.time_sent).andThen(Completable.error(it))
                                     }
                         } else {
                             // With the flag off, no local copy is written and only the outcome of
                             // sendMessage counts.
                             return@let messageRepository.sendMessage(message).toCompletable()
                         }
                     }
                 }
                 .doOnError(SendFailureLogger)
     }

    /**
     * Looks up the stored message by id and writes it back with FAILED status, keeping every other
     * field.
     */
    private fun markAsFailed(messageId: String): Completable {
        return messageRepository
                .getMessage(messageId)
                .flatMapCompletable {
                    messageRepository.updateMessage(it.copy(sendStatus = LocalMessage.LocalMessageCompanion.SendStatus.FAILED))
                }
    }

}
