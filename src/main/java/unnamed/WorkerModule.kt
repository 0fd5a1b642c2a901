/*
 * Adds worker factories to the multibound map that DaggerWorkerFactory reads, keyed by worker
 * class.
 */
package unnamed

import android.app.Application
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.dorvalin.freshconnect.notification.TokenRegistrationWorker
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Provider

/**
 * The workers DaggerWorkerFactory can build, one entry each.
 */
@Module
object WorkerModule {

    /**
     * Needs a WorkerParameters binding in whatever graph installs this module, because each worker
     * is built with the parameters of one run.
     */
    @Provides
    @IntoMap
    @WorkerKey(TokenRegistrationWorker::class)
    fun tokenRegistrationWorker(application: Provider<Application>, workerParameters: Provider<WorkerParameters>,
                                schedulerProvider: Provider<SchedulerProvider>, pushTokenRegistrar: Provider<PushTokenRegistrar>): RxWorker =
        TokenRegistrationWorkerFactory(application, workerParameters, schedulerProvider, pushTokenRegistrar).get() as RxWorker
}
