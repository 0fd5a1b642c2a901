/*
 * Routes posted events through one PublishProcessor, so subscribers receive only events posted
 * after they subscribe.
 */
package unnamed

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class EventBusImpl(private val schedulerProvider: SchedulerProvider) : EventBus {
    /**
     * Nothing is buffered or replayed, so an event posted with no subscribers is dropped.
     */
    private val publishProcessor: PublishProcessor<Any> = PublishProcessor.create()


    override fun postEvent(event: Any) {
        publishProcessor.onNext(event)
    }

    override fun observeEvents(): Flowable<Any> {
        return publishProcessor.serialize()
    }

    override fun observeEventsOnMain(): Flowable<Any> {
        // Same stream as observeEvents, delivered on the provider's main-thread scheduler.
        return observeEvents().observeOn(schedulerProvider.mainThread())
    }
}
