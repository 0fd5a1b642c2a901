package unnamed

import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit

class AdapterItemCountObservable(private val schedulerProvider: SchedulerProvider) {

    /**
     * Passes false, giving threshold 0: true once the adapter holds at least one item.
     */
    fun <T : RecyclerView.x> observeHasItems(adapter: RecyclerView.a<T>): dku<Boolean> {
        return observeItemsAboveThreshold(adapter, false)
    }

    /**
     * A true flag maps to threshold 1, so the result is true only with two or more items.
     */
    fun <T : RecyclerView.x> observeItemsAboveThreshold(adapter: RecyclerView.a<T>, threshold: Boolean): dku<Boolean> {
        return dku.a(ItemCountOnSubscribe(adapter, if(threshold) 1 else 0))
            .a(schedulerProvider.computation)
            .a(100L, TimeUnit.MILLISECONDS, schedulerProvider.computation)
            .a(dmg.a())
            .a(schedulerProvider.ui)
    }
}
