/*
 * WorkManager job that registers the push token through PushTokenRegistrar on the io scheduler.
 * Completion maps to success() and any error maps to failure(). enqueueRegistration schedules a
 * single request that needs a connected network.
 */
package com.dorvalin.freshconnect.notification

import android.app.Application
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import unnamed.Logger
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import unnamed.PushTokenRegistrar
import io.reactivex.Scheduler
import unnamed.SchedulerProvider
import io.reactivex.Single
import androidx.work.WorkManager
/**
 * The extra constructor parameters mean WorkManager's default factory cannot build this worker.
 */
class TokenRegistrationWorker(
        application: Application,
        workerParameters: WorkerParameters,
        private val schedulerProvider: SchedulerProvider,
        private val tokenRegistrationController: PushTokenRegistrar
) : RxWorker(application, workerParameters) {

    /**
     * createWork is subscribed on this scheduler.
     */
    override fun getBackgroundScheduler(): Scheduler {
        return schedulerProvider.io()
    }

    override fun createWork(): Single<ListenableWorker.Result> {
        Logger.log("Token registration job started")

        // register completes with no value, so completion is turned into success().
        return tokenRegistrationController.register()
                .toSingleDefault(ListenableWorker.Result.success())
                .doOnSuccess(TokenRegistrationSuccessLogger)
                .onErrorReturn(TokenRegistrationFailureHandler)
    }

    companion object {
        fun enqueueRegistration() {
            // The work runs only while a network connection is available.
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            // The tag matches the unique work name used below.
            val request = OneTimeWorkRequest.Builder(TokenRegistrationWorker::class.java)
                    .addTag("DEVICE_TOKEN_REGISTRATION_TASK")
                    .setConstraints(constraints)
                    .build()

            // The unique name makes repeated token refreshes share one work slot.
            // REPLACE drops a pending request for the newer one.
            WorkManager.getInstance().enqueueUniqueWork("DEVICE_TOKEN_REGISTRATION_TASK", ExistingWorkPolicy.REPLACE, request)
        }
    }
}
