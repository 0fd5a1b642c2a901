/*
 * Dagger subcomponent built once for each worker request. Its builder binds that request's
 * WorkerParameters, so the providers in the map can use them when they construct workers.
 */
package unnamed

import androidx.work.RxWorker
import androidx.work.WorkerParameters
import dagger.BindsInstance
import dagger.Subcomponent
import javax.inject.Provider

@Subcomponent(modules = [WorkerModule::class])
interface WorkerComponent {

    fun getWorkerFactories(): MutableMap<Class<out RxWorker>, Provider<RxWorker>>


    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        fun withParameters(
            workerParameters: WorkerParameters
        ): Builder

        fun build(): WorkerComponent
    }
}
