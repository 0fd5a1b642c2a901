/*
 * Offers one entry point for sending a message, which branches on the sealed mode. NormalMessage
 * looks up the existing local conversation and sends on it through ConversationMessageMapper.
 * NewMessage reads the send-API preference and builds the conversation-creation Single. It hands
 * both to SendMessageEnabledCheck, which picks socket or API handling and calls
 * SendMessageOnConversation for the first message. Errors on the NewMessage path pass through
 * CreateConversationErrorMapper.
 */
package com.dorvalin.freshconnect.domain.messages

import unnamed.AppPreferences
import unnamed.LocalConversation
import unnamed.ConversationRepository
import unnamed.CreateConversationUseCase
import io.reactivex.Observable
import io.reactivex.Single
import unnamed.SchedulerProvider
import unnamed.SendMessageUseCase
import unnamed.SocketChannel

class SendMessageWithNewConversationUseCase internal constructor(
    internal val rts: SocketChannel,
    internal val sendMessageUseCase: SendMessageUseCase,
    val createConversationUseCase: CreateConversationUseCase,
    val conversationRepository: ConversationRepository,
    internal val schedulerProvider: SchedulerProvider,
    val rxAppPreferenceStore: AppPreferences
) {
    /**
     * NormalMessage carries only the request. NewMessage adds the inputs for creating the
     * conversation (userIdList, title, conversationType), plus a token-change callback and a
     * status stream that are used only when the send API is off.
     */
    sealed class SendMessageMode {
        data class NormalMessage(val sendMessage: SendMessageUseCase.SendMessageRequest) : SendMessageMode()

        data class NewMessage(
            val sendMessage: SendMessageUseCase.SendMessageRequest,
            val userIdList: String,
            val title: String,
            val conversationType: Long,
            val isGroupNameChanged: Boolean,
            val postTokenChanges: (LocalConversation) -> Unit,
            val subscriptionStatus: Observable<Boolean>
        ) : SendMessageMode()
    }

    /**
     * NewMessage reports the created conversation's id, while EmptyConversation is the result of a
     * send on an existing conversation.
     */
    sealed class ConversationResult {
        data class NewMessage(val conversationId: String) : ConversationResult()
        object EmptyConversation : ConversationResult()
    }

    /**
     * Sends on an existing conversation, or creates the conversation first and sends its first
     * message there; only a failure on the second path is wrapped as a creation failure.
     */
    fun sendMessage(mode: SendMessageMode): Single<ConversationResult> = when (mode) {
        is SendMessageMode.NormalMessage -> conversationRepository.getLocalConversation(mode.sendMessage.conversationId)
            .flatMap(ConversationMessageMapper(this, mode))
        is SendMessageMode.NewMessage -> Single.fromCallable { rxAppPreferenceStore.isSendMessageApiEnabled.get() }
            .flatMap(SendMessageEnabledCheck(this, createConversationUseCase.execute(CreateConversationUseCase.CreateConversationRequest(mode.userIdList, mode.title, mode.conversationType)), SendMessageOnConversation(this, mode), mode))
            .onErrorResumeNext(CreateConversationErrorMapper)
    }

    class CreateConversationFailedException(throwable: Throwable) : Exception(throwable)
}
