package unnamed

import androidx.work.RxWorker
import dagger.MapKey
import kotlin.reflect.KClass

/**
 * Key of the worker map that DaggerWorkerFactory reads.
 */
@MapKey
@Target(AnnotationTarget.FUNCTION)
annotation class WorkerKey(val value: KClass<out RxWorker>)
