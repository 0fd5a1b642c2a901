/*
 * Chooses how a new conversation is created and its first message sent, based on the send message
 * API flag. With the flag on, it subscribes to the creation Single on the io scheduler, delays the
 * result 300 ms and passes the conversation to the mapper. With the flag off, the socket must
 * first report connected. The mode's token-change callback then runs for the conversation, and the
 * mapper is called only after the mode's subscription status emits true.
 */
package com.dorvalin.freshconnect.domain.messages

import java.util.concurrent.TimeUnit
import unnamed.LocalConversation
import io.reactivex.functions.Function
import io.reactivex.Single
internal class SendMessageEnabledCheck(
    private val useCase: SendMessageWithNewConversationUseCase,
    private val conversationSingle: Single<LocalConversation>,
    private val mapper: (LocalConversation) -> Single<SendMessageWithNewConversationUseCase.ConversationResult>,
    private val mode: SendMessageWithNewConversationUseCase.SendMessageMode
) : Function<Boolean, Single<SendMessageWithNewConversationUseCase.ConversationResult>> {

    override fun apply(
        sendMessageApiEnabled: Boolean
    ): Single<SendMessageWithNewConversationUseCase.ConversationResult> {
        return if (sendMessageApiEnabled) {
            conversationSingle
                .subscribeOn(useCase.schedulerProvider.io())
                .delay(300, TimeUnit.MILLISECONDS)
                .flatMap { conversation -> mapper(conversation) }
        } else {
            // Without the send message API the conversation is created over the socket
            useCase.rts.isConnected()
                .firstElement()
                .flatMapSingle { isConnected ->
                    if (isConnected)
                        // Only the first connection state emitted is used, so a false value fails
                        // the whole Single instead of waiting for a reconnect.
                        conversationSingle.subscribeOn(useCase.schedulerProvider.io())
                    else
                        Single.error(
                            SendMessageWithNewConversationUseCase.CreateConversationFailedException(
                                IllegalStateException("socket not connected")
                            )
                        )
                }.map { conversation ->
                    (mode as SendMessageWithNewConversationUseCase.SendMessageMode.NewMessage)
                        .postTokenChanges(conversation)
                    conversation
                }
                .flatMap { conversation ->
                    // Sends only once the subscription status reports true
                    (mode as SendMessageWithNewConversationUseCase.SendMessageMode.NewMessage)
                        .subscriptionStatus.filter {
                            // If the status stream completes without ever emitting true,
                            // firstElement is empty and flatMapSingle fails with
                            // NoSuchElementException, so no message is sent.
                            it
                        }.firstElement().flatMapSingle {
                            mapper(conversation)
                        }
                }
        }
    }
}
