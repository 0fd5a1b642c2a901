package unnamed

import io.reactivex.Flowable

/**
 * Any object can be posted; observers receive it as Any.
 */
interface EventBus {
    fun postEvent(event: Any)
    fun observeEvents(): Flowable<Any>
    fun observeEventsOnMain(): Flowable<Any>
}

/**
 * The posted events of type T, on the main thread.
 */
inline fun <reified T : Any> EventBus.observeEventOnUi(): Flowable<T> =
    observeEventsOnMain().ofType(T::class.java)
