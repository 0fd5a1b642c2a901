package unnamed

import com.dorvalin.freshcaller.backend.model.Attachment
import com.dorvalin.freshconnect.backend.model.Message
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
     * Each chosen item is sent as an optimistic message, stored locally, then uploaded and sent
     * again with the uploaded attachment.
     */
    override fun execute(request: SendMultiAttachmentMessagesUseCaseRequest): dkf {

        // stores the message with the given id again with the FAILED status
        val markAsFailed = { messageId : String ->
            messagesRepository.getMessageByUuid(messageId).b { notSendMessage ->
                messagesRepository.deleteMessage(notSendMessage.copy(sendStatusCode = SendStatus.FAILED))
            }
        }

        // Sends the message again and stores the result locally as SEND; any error marks it
        // FAILED.
        val sendMessage : (Message) -> dkf = { message ->
            messagesRepository.resendMessage(message)
                .b(schedulerProvider.io())
                .b { newMessage ->
                    insertMessageUseCase.execute(
                        InsertMessageUseCase.InsertMessageUseCaseModel(
                            LocalMessage.fromRemoteMessage(
                                isSent = true,
                                messages = newMessage,
                                sendStatusCode = SendStatus.SEND
                            ), newMessage.mentions, true
                        )
                    )
                }
                .a(dlv { t ->
                    ecm.b(t, "send Message failed")
                }).a {
                    // The lookup key is time_sent because the optimistic copy was given time_sent
                    // as its id.
                    markAsFailed(message.time_sent).b(dtm.a(dnf.a))
                }
        }

        return conversationRepository.getLocalConversation(request.conversationId)
            .b { localConversation ->
                // each chosen item is paired with a millisecond tick; the tick itself is dropped
                return@b dkm.a(
                    dkm.a(request.list),
                    dkm.a(TimeUnit.MILLISECONDS),
                    dls<AttachmentChooserItem, Long, AttachmentChooserItem> { item, _ -> item }
                )
                    .f { attachmentChooserItem ->
                        val message = Message.Builder().run {
                            fc_convo_id = localConversation.id
                            convo_id = localConversation.contextId
                            convoType = localConversation.conversationType.toString()
                            channel_name = localConversation.dmChannel
                            mtype = "4"
                            // Created through reflection, so Attachment.Builder needs an
                            // accessible no-argument constructor, or this throws at runtime.
                            val attachment = Attachment.Builder::class.java.newInstance().run {
                                fn = attachmentChooserItem.fileName
                                fs = attachmentChooserItem.fileSize.toString()
                                // resolves to the message builder's field
                                fc_convo_id = localConversation.id
                                // Both fields hold the local uri until the upload returns a
                                // replacement attachment.
                                local_path = attachmentChooserItem.uri.toString()
                                dl = attachmentChooserItem.uri.toString()
                                build()
                            }
                            this.attachment = attachment
                            build()
                        }
                        // The chooser item is kept so the later upload can read the file.
                        return@f message to attachmentChooserItem
                    }
                    .d { messageAttachmentChooserItemPairs ->
                        messagesRepository.sendAttachment(
                            messageAttachmentChooserItemPairs.first,
                            messageAttachmentChooserItemPairs.first.attachment
                        ).c { message ->
                            val optimisticMessage = message.newBuilder()
                                .id(message.time_sent)
                                .attachment(messageAttachmentChooserItemPairs.first.attachment)
                                .build()
                            // Shown as SENDING; its id is time_sent, which failure handling later
                            // uses for lookup.
                            val optimisticLocalMessage = LocalMessage.fromRemoteMessage(
                                isSent = true,
                                messages = optimisticMessage,
                                sendStatusCode = SendStatus.SENDING
                            ).copy(isAttachmentLink = true)
                            // Positions matter: first is saved locally, second is resent, third is
                            // uploaded.
                            return@c Triple(
                                optimisticLocalMessage,
                                message,
                                messageAttachmentChooserItemPairs.second
                            )
                        }.b()
                    }
                    .i()
                    .a { optimisticMessages ->
                        messagesRepository.saveMessages2(optimisticMessages.map { it.first })
                            .c { _ ->
                                return@c optimisticMessages
                            }
                    }
                    .b { pairs ->
                        dkm.a(pairs)
                            .b { pair ->
                                val uploadRequest = UploadFileUseCase.UploadFileUseCaseRequest(
                                    pair.third,
                                    pair.first.conversationId
                                )
                                // Each item is uploaded and resent on its own, so one failure does
                                // not stop the others.
                                return@b uploadFileUseCase.execute(uploadRequest)
                                    .b { attachment ->
                                        return@b messagesRepository.sendAttachment(pair.second, attachment)
                                            .c { message ->
                                                val optimisticMessage = message.newBuilder()
                                                    .time_sent(pair.second.time_sent)
                                                    .build()
                                                // The original time_sent is kept so a later failure
                                                // finds the same optimistic message.
                                                return@c optimisticMessage
                                            }.b(sendMessage::invoke)
                                    }.a { t ->
                                        ecm.b(t, "upload attachment failed")
                                        // Only this item's message is marked FAILED.
                                        return@a markAsFailed(pair.second.time_sent).b(dtm.a(dnf.a))
                                    }
                            }
                    }
            }
    }

    data class SendMultiAttachmentMessagesUseCaseRequest(
        val conversationId: String,
        val list: ArrayList<AttachmentChooserItem>
    )
}
