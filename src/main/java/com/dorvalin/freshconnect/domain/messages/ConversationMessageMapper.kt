/*
 * Turns a looked-up local conversation into a send of the caller's existing message request,
 * copying the conversation's contextId and conversationType into that request, and emits
 * EmptyConversation once the send completes.
 */
package com.dorvalin.freshconnect.domain.messages

import com.dorvalin.freshconnect.domain.messages.SendMessageWithNewConversationUseCase.ConversationResult
import unnamed.LocalConversation
import io.reactivex.functions.Function
import io.reactivex.Single
internal class ConversationMessageMapper(
    val useCase: SendMessageWithNewConversationUseCase,
    val mode: SendMessageWithNewConversationUseCase.SendMessageMode
) : Function<LocalConversation, Single<ConversationResult>> {

    override fun apply(localConversation: LocalConversation): Single<ConversationResult> {
        // The cast requires a NormalMessage mode, which is the only mode sendMessage builds this
        // mapper with.
        return useCase.sendMessageUseCase.execute(
            (mode as SendMessageWithNewConversationUseCase.SendMessageMode.NormalMessage)
                .sendMessage.copy(
                    contextId = localConversation.contextId,
                    conversationType = localConversation.conversationType
                )
        ).toSingleDefault(ConversationResult.EmptyConversation)
    }
}
