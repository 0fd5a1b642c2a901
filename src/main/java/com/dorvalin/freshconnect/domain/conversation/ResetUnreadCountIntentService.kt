/*
 * Marks a conversation as read in the background. start enqueues an intent that carries the
 * conversation id under job id 165. onLoggedInIntent then passes that id to the use case, and
 * failures go to ResetErrorLogger.
 */
package com.dorvalin.freshconnect.domain.conversation

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import unnamed.LoggedInIntentService
import unnamed.MarkConversationAsReadUseCase
import unnamed.subscribeWithErrorHandler

class ResetUnreadCountIntentService : LoggedInIntentService() {

    @Inject lateinit var resetUnreadCountUseCase: MarkConversationAsReadUseCase

    override fun onLoggedInIntent(intent: Intent) {
        // A missing extra reaches the use case as an empty id, not null.
        subscribeWithErrorHandler(resetUnreadCountUseCase.execute(intent.getStringExtra(CONVERSATION_ID) ?: ""), ResetErrorLogger)
    }

    companion object {
        private const val CONVERSATION_ID = "conversationId"

        fun start(context: Context, conversationId: String) {
            enqueueWork(context,
                ResetUnreadCountIntentService::class.java,
                165,
                Intent().apply {
                    putExtra(CONVERSATION_ID, conversationId)
                }
            )
        }
    }
}
