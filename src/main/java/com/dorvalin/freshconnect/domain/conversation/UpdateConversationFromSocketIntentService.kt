/*
 * Applies a socket Message to its conversation off the main thread. enqueueWork puts the message
 * into an intent as a Parcelable under job id 166. onLoggedInIntent reads it back and hands it to
 * the handler.
 */
package com.dorvalin.freshconnect.domain.conversation

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.core.app.JobIntentService
import com.dorvalin.freshconnect.backend.model.Message
import javax.inject.Inject
import unnamed.ConversationMessageHandler
import unnamed.LoggedInIntentService
import unnamed.Logger

class UpdateConversationFromSocketIntentService : LoggedInIntentService() {

    @Inject lateinit var updateConversationFromSocketUseCase: ConversationMessageHandler

    override fun onLoggedInIntent(intent: Intent) {
        // The non-null assertion throws if the intent was not built by enqueueWork.
        val message = intent.getParcelableExtra<Message>(MESSAGE)!!

        updateConversationFromSocketUseCase.handle(message)
            .doOnError {
                Logger.error(
                    it,
                    "update conversation failed for conversationId: ${message.id}"
                )
            }
            .onErrorComplete()
            .subscribe()
    }

    companion object {
        private const val MESSAGE = "message"

        fun enqueueWork(context: Context, message: Message) {
            JobIntentService.enqueueWork(context, UpdateConversationFromSocketIntentService::class.java, 166,
                Intent().putExtra(MESSAGE, message as Parcelable))
        }
    }
}
