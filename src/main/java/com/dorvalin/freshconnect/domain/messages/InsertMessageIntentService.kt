/*
 * Reads an incoming Message from the intent and passes it to the processing use case, logging any
 * failure.
 */
package com.dorvalin.freshconnect.domain.messages

import android.content.Intent
import android.os.Parcelable
import javax.inject.Inject
import com.dorvalin.freshconnect.backend.model.Message
import unnamed.LoggedInIntentService
import unnamed.Logger
import unnamed.ProcessIncomingMessageUseCase

class InsertMessageIntentService : LoggedInIntentService() {

    @Inject lateinit var insertMessageAndConversationUseCase: ProcessIncomingMessageUseCase

    override fun onLoggedInIntent(intent: Intent) {
        // The cast throws if the extra is absent or is not a Message.
        val message = intent.getParcelableExtra<Parcelable>(MESSAGE) as Message
        insertMessageAndConversationUseCase.execute(message).subscribe({ }, { Logger.e(it, "processing incoming message failed") })
    }

    companion object {
        private const val MESSAGE = "message"
    }
}
