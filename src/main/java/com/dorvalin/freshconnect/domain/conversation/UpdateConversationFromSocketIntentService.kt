package com.dorvalin.freshconnect.domain.conversation

import android.content.Intent
import com.dorvalin.freshconnect.backend.model.Message
import unnamed.ConversationMessageHandler
import unnamed.LoggedInIntentService
import unnamed.Logger
import unnamed.dmg

class UpdateConversationFromSocketIntentService : LoggedInIntentService() {

    lateinit var updateConversationFromSocketUseCase: ConversationMessageHandler

    override fun onLoggedInIntent(intent: Intent) {
        val message = intent.getParcelableExtra<Message>(MESSAGE)

        updateConversationFromSocketUseCase.handle(message)
            .doOnError {
                Logger.error(
                    it,
                    "update conversation failed for conversationId: ${message.id}"
                )
            }
            .a(dmg.c())
            .A_()
    }

    companion object {
        private const val MESSAGE = "message"
    }
}
