/*
 * Sends a batch of chosen attachments to one conversation as separate messages, in two phases.
 * First each attachment becomes a message registered through sendAttachment, and all the resulting
 * placeholders are saved locally as SENDING before any upload starts. Then each file is uploaded,
 * sent again with the uploaded attachment and resent, and the result is stored as SEND. A failure
 * in that second phase is logged, and the placeholder, found by its time_sent, is rewritten as
 * FAILED.
 */
package unnamed

import com.dorvalin.freshcaller.backend.model.Attachment
import com.dorvalin.freshconnect.backend.model.Message
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import timber.log.Timber
import unnamed.LocalMessage.LocalMessageCompanion.SendStatus
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SendMultiAttachmentMessagesUseCase @Inject constructor(
    private val conversationRepository: ConversationRepository,
    private val messagesRepository: MessageRepository,
    private val uploadFileUseCase: UploadFileUseCase,
    private val insertMessageUseCase: InsertMessageUseCase,
    private val schedulerProvider: SchedulerProvider
) : UseCase<SendMultiAttachmentMessagesUseCase.SendMultiAttachmentMessagesUseCaseRequest> {
    /**
     * Nothing runs until the returned Completable is subscribed. Errors in the first phase (the
     * conversation lookup, the first sendAttachment, saveMessages) are not caught and end the
     * Completable with an error; errors for a single file later on are absorbed.
     */
    override fun execute(request: SendMultiAttachmentMessagesUseCaseRequest): Completable {

        // stores the message with the given id again with the FAILED status
        val markAsFailed = { messageId : String ->
            messagesRepository.getMessage(messageId).flatMapCompletable { notSendMessage ->
                messagesRepository.updateMessage(notSendMessage.copy(sendStatus = SendStatus.FAILED))
            }
        }

        // Resends on the io scheduler and inserts the server's copy as a local SEND message. Any
        // error is logged and swallowed after the placeholder is marked FAILED, so the caller
        // still completes unless the marking itself fails.
        val sendMessage : (Message) -> Completable = { message ->
            messagesRepository.resendMessage(message)
                .subscribeOn(schedulerProvider.io())
                .flatMapCompletable { newMessage ->
                    insertMessageUseCase.execute(
                        InsertMessageUseCase.InsertMessageUseCaseModel(
                            LocalMessage.fromRemoteMessage(
                                true,
                                newMessage,
                                sendStatus = SendStatus.SEND
                            ), newMessage.mentions, true
                        )
                    )
                }
                .doOnError(Consumer { t ->
                    Timber.e(t, "send Message failed")
                }).onErrorResumeNext {
                    // Placeholders are saved with their id set to time_sent, so time_sent is the
                    // key that finds this one again.
                    markAsFailed(message.time_sent).andThen(Completable.complete())
                }
        }

        return conversationRepository.getLocalConversation(request.conversationId)
            .flatMapCompletable { localConversation ->
                // each chosen item is paired with a millisecond tick; the tick itself is dropped
                return@flatMapCompletable Flowable.zip(
                    Flowable.fromIterable(request.list),
                    Flowable.interval(1, TimeUnit.MILLISECONDS).onBackpressureDrop(),
                    BiFunction<LocalAttachment, Long, LocalAttachment> { item, _ -> item }
                )
                    .map { attachmentChooserItem ->
                        val message = Message.Builder().run {
                            // These fields come from the single local conversation; the chosen
                            // item supplies only file data.
                            fc_convo_id = localConversation.id
                            convo_id = localConversation.contextId
                            convoType = localConversation.conversationType.toString()
                            channel_name = localConversation.dmChannel
                            mtype = "4"
                            // Built by reflection through the no-argument constructor; the file
                            // size travels as a string.
                            val attachment = Attachment.Builder::class.java.newInstance().run {
                                fn = attachmentChooserItem.fileName
                                fs = attachmentChooserItem.fileSize.toString()
                                // resolves to the message builder's field
                                fc_convo_id = localConversation.id
                                // The local path and dl hold the same URI string here; the real
                                // upload happens later.
                                local_path = attachmentChooserItem.fileUri.toString()
                                dl = attachmentChooserItem.fileUri.toString()
                                build()
                            }
                            this.attachment = attachment
                            build()
                        }
                        // The item is kept alongside its message because the later upload needs
                        // the LocalAttachment, not the built Attachment.
                        return@map message to attachmentChooserItem
                    }
                    .concatMap { messageAttachmentChooserItemPairs ->
                        messagesRepository.sendAttachment(
                            messageAttachmentChooserItemPairs.first,
                            messageAttachmentChooserItemPairs.first.attachment
                        ).map { message ->
                            val optimisticMessage = message.newBuilder()
                                .id(message.time_sent)
                                .attachment(messageAttachmentChooserItemPairs.first.attachment)
                                .build()
                            // Reuses the server reply, but takes time_sent as its id and keeps the
                            // locally built attachment, so it can show as SENDING before the
                            // upload.
                            val optimisticLocalMessage = LocalMessage.fromRemoteMessage(
                                true,
                                optimisticMessage,
                                sendStatus = SendStatus.SENDING
                            )
                            // Holds the placeholder to save, the reply used for the second
                            // sendAttachment, and the item to upload. concatMap keeps these in
                            // list order, one request at a time.
                            return@map Triple(
                                optimisticLocalMessage,
                                message,
                                messageAttachmentChooserItemPairs.second
                            )
                        }.toFlowable()
                    }
                    .toList()
                    .flatMap { optimisticMessages ->
                        messagesRepository.saveMessages(optimisticMessages.map { it.first })
                            .map { _ ->
                                return@map optimisticMessages
                            }
                    }
                    .flatMapCompletable { pairs ->
                        Flowable.fromIterable(pairs)
                            .flatMapCompletable { pair ->
                                val uploadRequest = UploadFileUseCase.UploadFileUseCaseRequest(
                                    pair.third,
                                    pair.first.conversationId
                                )
                                // flatMapCompletable starts each upload without waiting for the
                                // one before, so uploads may overlap. Each branch catches its own
                                // error, so one failed file leaves the others running.
                                return@flatMapCompletable uploadFileUseCase.execute(uploadRequest)
                                    .flatMapCompletable { attachment ->
                                        return@flatMapCompletable messagesRepository.sendAttachment(pair.second, attachment)
                                            .map { message ->
                                                val optimisticMessage = message.newBuilder()
                                                    .time_sent(pair.second.time_sent)
                                                    .build()
                                                // time_sent is set back to the first reply's value,
                                                // so sendMessage's failure path finds the same
                                                // placeholder.
                                                return@map optimisticMessage
                                            }.flatMapCompletable(sendMessage::invoke)
                                    }.onErrorResumeNext { t ->
                                        Timber.e(t, "upload attachment failed")
                                        // Catches failures of the upload and of the second
                                        // sendAttachment; sendMessage handles its own errors
                                        // first.
                                        return@onErrorResumeNext markAsFailed(pair.second.time_sent).andThen(Completable.complete())
                                    }
                            }
                    }
            }
    }

    /**
     * An empty list saves an empty batch and completes without uploading anything.
     */
    data class SendMultiAttachmentMessagesUseCaseRequest(
        val conversationId: String,
        val list: ArrayList<LocalAttachment>
    )
}
