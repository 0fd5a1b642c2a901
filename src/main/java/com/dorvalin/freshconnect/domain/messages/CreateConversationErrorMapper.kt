/*
 * Wraps any error from the new-conversation send chain in CreateConversationFailedException and
 * re-emits it as a failed Single, so callers see one exception type for that path.
 */
package com.dorvalin.freshconnect.domain.messages

import com.dorvalin.freshconnect.domain.messages.SendMessageWithNewConversationUseCase.ConversationResult
import com.dorvalin.freshconnect.domain.messages.SendMessageWithNewConversationUseCase.CreateConversationFailedException
import io.reactivex.functions.Function
import io.reactivex.Single
internal object CreateConversationErrorMapper : Function<Throwable, Single<ConversationResult>> {
    override fun apply(error: Throwable) = Single.error<ConversationResult>(
        CreateConversationFailedException(error)
    )
}
