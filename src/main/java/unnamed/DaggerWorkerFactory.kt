/*
 * Creates WorkManager workers through Dagger. Each request builds a new WorkerComponent with that
 * request's parameters and looks up the worker class in the component's map of providers. An exact
 * key match wins. Otherwise the first key that is a subclass of the requested class is used. Every
 * failure is rethrown as a RuntimeException.
 */
package unnamed

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

class DaggerWorkerFactory(
    private val workComponentBuilder: WorkerComponent.Builder
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker {
        return createWorker(
            workerClassName,
            workComponentBuilder.withParameters(workerParameters).build().getWorkerFactories()
        )
    }

    private fun createWorker(
        workerClassName: String,
        workerFactories: Map<Class<out RxWorker>, Provider<RxWorker>>
    ): ListenableWorker {

        return try {
            // asSubclass throws ClassCastException when the named class does not extend RxWorker.
            val workerClass = Class.forName(workerClassName).asSubclass(RxWorker::class.java)

            var factoryProvider = workerFactories[workerClass]
            if (factoryProvider == null) {
                for ((key, value) in workerFactories) {
                    if (workerClass.isAssignableFrom(key)) {
                        factoryProvider = value
                        break
                    }
                }
            }

            (factoryProvider ?: throw IllegalArgumentException("no provider found")).get()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }


    }
}
