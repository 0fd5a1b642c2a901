package unnamed

import androidx.work.RxWorker
import androidx.work.WorkerParameters
import javax.inject.Provider

/**
 * Built for one set of WorkerParameters, it yields the RxWorker providers.
 */
interface WorkerComponent {

    fun getWorkerFactories(): MutableMap<Class<out RxWorker>, Provider<RxWorker>>


    interface Builder {
        fun withParameters(
            workerParameters: WorkerParameters
        ): Builder

        fun build(): WorkerComponent
    }
}
