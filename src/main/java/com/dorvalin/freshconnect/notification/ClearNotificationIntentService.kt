/*
 * Enqueues background work that hands a conversation id to the injected use case. Launcher.start
 * carries the id in an intent extra, and onLoggedInIntent reads it back and runs the use case.
 */
package com.dorvalin.freshconnect.notification

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import androidx.core.app.JobIntentService
import unnamed.LoadMessagesUseCase
import unnamed.LoggedInIntentService

class ClearNotificationIntentService : LoggedInIntentService() {

    @Inject lateinit var removeNotificationsUseCase: LoadMessagesUseCase

    override fun onLoggedInIntent(intent: Intent) {
        // A missing extra becomes an empty id. cancelAllNotifications also sends an empty id on
        // purpose.
        val conversationId = intent.getStringExtra(CONVERSATION_ID) ?: ""
        // Both the result and any error are ignored, so a failed run leaves no trace.
        removeNotificationsUseCase.execute(conversationId).subscribe({ }, { })
    }

    companion object Launcher {
        private const val CONVERSATION_ID = "conversationId"

        fun start(context: Context, conversationId: String) {
            val intent = Intent()
            intent.putExtra(CONVERSATION_ID, conversationId)
            // Every enqueue uses the same job id, as JobIntentService requires for a given service
            // class.
            JobIntentService.enqueueWork(context, ClearNotificationIntentService::class.java, 112, intent)
        }
    }
}
