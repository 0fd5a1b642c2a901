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
