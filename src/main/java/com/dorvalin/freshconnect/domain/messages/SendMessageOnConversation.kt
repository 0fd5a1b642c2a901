/*
 * Sends the NewMessage mode's request into a freshly created conversation. It fills channelId from
 * dmChannel, plus the conversation's id, contextId and conversationType, runs the send on the io
 * scheduler and emits NewMessage with the conversation id once the send completes.
 */
package com.dorvalin.freshconnect.domain.messages

import com.dorvalin.freshconnect.domain.messages.SendMessageWithNewConversationUseCase.ConversationResult
import unnamed.LocalConversation
import io.reactivex.Single
internal class SendMessageOnConversation(
    private val useCase: SendMessageWithNewConversationUseCase,
    private val mode: SendMessageWithNewConversationUseCase.SendMessageMode
) : (LocalConversation) -> Single<ConversationResult> {

    override fun invoke(conversation: LocalConversation): Single<ConversationResult> {
        // The cast requires a NewMessage mode, which is the only mode sendMessage builds this
        // with.
        return useCase.sendMessageUseCase.execute(
            (mode as SendMessageWithNewConversationUseCase.SendMessageMode.NewMessage)
                .sendMessage.copy(
                    channelId = conversation.dmChannel,
                    conversationId = conversation.id,
                    contextId = conversation.contextId,
                    conversationType = conversation.conversationType
                )
        )
            .subscribeOn(useCase.schedulerProvider.io())
            .toSingleDefault(ConversationResult.NewMessage(conversation.id))
    }
}
