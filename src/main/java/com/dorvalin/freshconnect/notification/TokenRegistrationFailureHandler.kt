/*
 * Maps a registration error to a logged failure() result, used by TokenRegistrationWorker's
 * onErrorReturn.
 */
package com.dorvalin.freshconnect.notification

import androidx.work.ListenableWorker
import io.reactivex.functions.Function
import unnamed.Logger

internal object TokenRegistrationFailureHandler : Function<Throwable, ListenableWorker.Result> {
    override fun apply(error: Throwable): ListenableWorker.Result {
        Logger.log(error, "Token registration failed! Rescheduling")
        return ListenableWorker.Result.failure()
    }

}
