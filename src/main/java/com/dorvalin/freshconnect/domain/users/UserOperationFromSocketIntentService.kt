/*
 * Hands a Message from the socket to the injected user handler in the background. enqueueWork
 * packs the message into an Intent under the MESSAGE key with a fixed job id, and onLoggedInIntent
 * reads it back and runs the handler's stream on the computation scheduler, logging any error and
 * discarding the result.
 */
package com.dorvalin.freshconnect.domain.users

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.core.app.JobIntentService
import com.dorvalin.freshconnect.backend.model.Message
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import unnamed.LoggedInIntentService
import unnamed.UserMessageHandler

class UserOperationFromSocketIntentService : LoggedInIntentService() {

    @Inject
    lateinit var userOperationFromSocketUseCase: UserMessageHandler

    override fun onLoggedInIntent(intent: Intent) {
        // Reads the extra under the same key enqueueWork writes, so the two must keep using
        // MESSAGE.
        val message = intent.getParcelableExtra<Message>(MESSAGE)
        // Because subscribe is given an error callback, even an empty one, a failure is only
        // logged by doOnError and never reaches the global RxJava error handler.
        userOperationFromSocketUseCase.execute(message)
            .doOnError(SocketUserOperationErrorLogger)
            .subscribeOn(Schedulers.computation())
            .subscribe({}, {})
    }

    companion object {
        private const val MESSAGE = "message"

        fun enqueueWork(context: Context, message: Message) {
            // The cast makes putExtra store the message as a Parcelable, and every enqueued job
            // uses the same id, 167, for this service.
            JobIntentService.enqueueWork(context, UserOperationFromSocketIntentService::class.java, 167,
                Intent().putExtra(MESSAGE, message as Parcelable))
        }
    }
}
