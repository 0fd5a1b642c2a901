/*
 * Handles a logged-in intent by reading a list of attachments and a conversation id from its
 * extras, then starts the multi-attachment send without waiting for it. While the send runs, the
 * shared StatusHolder stream is set to RUNNING, and it returns to NOT_RUNNING on completion or
 * error. getStatus exposes that stream to observers.
 */
package com.dorvalin.freshconnect.domain.messages

import android.content.Intent
import io.reactivex.Observable
import javax.inject.Inject
import unnamed.LocalAttachment
import unnamed.LoggedInIntentService
import unnamed.Logger
import unnamed.SendMultiAttachmentMessagesUseCase
import unnamed.SendingState
import unnamed.StatusHolder
import unnamed.subscribeOnIOAndForget

class SendMultiAttachmentIntentService : LoggedInIntentService() {

    @Inject
    lateinit var multiAttachmentMessagesUseCase: SendMultiAttachmentMessagesUseCase

    override fun onLoggedInIntent(intent: Intent) {
        // The class loader is set before the parcelable list is read so that LocalAttachment
        // entries can be unmarshalled.
        intent.setExtrasClassLoader(LocalAttachment::class.java.classLoader)
        // A missing extra falls back to an empty list here and to an empty conversation id below,
        // rather than failing.
        val items: List<LocalAttachment> =
            intent.getParcelableArrayListExtra(EXTRA_ATTACHMENTS)
                ?: arrayListOf()
        val conversationId: String = intent.getStringExtra(EXTRA_CONVERSATION_ID)
            ?: ""

        multiAttachmentMessagesUseCase
            .execute(
                SendMultiAttachmentMessagesUseCase.SendMultiAttachmentMessagesUseCaseRequest(
                    conversationId = conversationId, list = ArrayList(items)
                )
            )
            .doOnSubscribe {
                StatusHolder.status.onNext(SendingState.RUNNING)
            }
            .doOnTerminate {
                StatusHolder.status.onNext(SendingState.NOT_RUNNING)
            }
            .subscribeOnIOAndForget(
                onError = { throwable ->
                    Logger.e(throwable, "send Multi attachment failed")
                }
            )
    }

    companion object {
        const val EXTRA_ATTACHMENTS = "arrayListAttachments"
        const val EXTRA_CONVERSATION_ID = "conversationId"

        @JvmStatic
        fun getStatus(): Observable<SendingState> = StatusHolder.status
    }
}
