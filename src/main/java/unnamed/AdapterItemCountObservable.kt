/*
 * Turns an adapter's item count into a stream of booleans delivered on the main thread, debounced
 * by 100 ms on the computation scheduler and with repeated values dropped.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class AdapterItemCountObservable(private val schedulerProvider: SchedulerProvider) {

    fun <T : RecyclerView.ViewHolder> observeHasItems(adapter: RecyclerView.Adapter<T>): Observable<Boolean> {
        return observeItemsAboveThreshold(adapter, false)
    }

    fun <T : RecyclerView.ViewHolder> observeItemsAboveThreshold(adapter: RecyclerView.Adapter<T>, threshold: Boolean): Observable<Boolean> {
        // A true threshold means more than one item is needed and false means more than zero;
        // observeHasItems passes false.
        return Observable.create(ItemCountOnSubscribe(adapter, if(threshold) 1 else 0))
            .subscribeOn(schedulerProvider.computation())
            .debounce(100L, TimeUnit.MILLISECONDS, schedulerProvider.computation())
            .distinctUntilChanged()
            .observeOn(schedulerProvider.mainThread())
    }
}
