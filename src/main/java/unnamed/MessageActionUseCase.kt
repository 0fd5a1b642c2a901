/*
 * Re-sends a stored message. It loads the message by id, removes it through deleteMessageUseCase,
 * then sends it again: type "4" goes through the multi-attachment use case as a single attachment,
 * and every other type is rebuilt as a text send using its conversation's data. Removal and resend
 * are chained, so the resend is subscribed only after removal completes.
 */
package unnamed

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class MessageActionUseCase(private val messagesRepository: MessageRepository,
                                    private val conversationRepository: ConversationRepository,
                                    private val sendMessageUseCase: SendMessageUseCase,
                                    private val deleteMessageUseCase: DeleteMessageUseCase,
                                    private val multiAttachmentMessagesUseCase: SendMultiAttachmentMessagesUseCase) : UseCase<String> {

    override fun execute(request: String): Completable {

        return messagesRepository.getMessage(request).flatMapCompletable(MessageActionFunction())

    }

    inner class MessageActionFunction : Function<LocalMessage, CompletableSource> {
        override fun apply(message: LocalMessage): CompletableSource {
            // If removal fails, andThen never subscribes to the resend, so the message is not sent
            // twice.
            val removePendingMessageStep: Completable = deleteMessageUseCase.execute(message.id)

            return removePendingMessageStep.andThen(when (message.messageType) {
                "4" -> {
                    val title = message.attachmentDetails.name
                    // fileSize is parsed with toLong. A non-numeric value throws inside apply, and
                    // that surfaces as an error of the returned Completable.
                    val size = message.attachmentDetails.fileSize.toLong()
                    val uri = Uri.parse(message.attachmentDetails.localPath)
                    val item = LocalAttachment(1, title, size, uri, false)
                    // The attachment details are wrapped as a one-item list for the given
                    // conversation.
                    val multiAttachmentRequest = SendMultiAttachmentMessagesUseCase
                            .SendMultiAttachmentMessagesUseCaseRequest(message.conversationId,
                                    arrayListOf(item))
                    multiAttachmentMessagesUseCase.execute(multiAttachmentRequest)

                }
                else -> {
                    conversationRepository.getLocalConversation(message.conversationId)
                            .flatMapCompletable(SendMessageForConversation(message))
                }
            })
        }

        inner class SendMessageForConversation(private val message: LocalMessage) : Function<LocalConversation, CompletableSource> {
            override fun apply(conversation: LocalConversation): CompletableSource {

                // The reply fields, body, channel and conversation id come from the stored
                // message, while contextId and conversationType come from the loaded conversation.
                // Arguments are positional, so their order must match SendMessageRequest's
                // constructor.
                val req = SendMessageUseCase.SendMessageRequest(
                        message.replyDetails.replyId,
                        message.body,
                        message.replyDetails.replySenderId,
                        message.replyDetails.replyBody,
                        message.channelName,
                        message.conversationId,
                        conversation.contextId,
                        conversation.conversationType
                )

                return sendMessageUseCase.execute(req)
            }

        }
    }
}
