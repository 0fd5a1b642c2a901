/*
 * Bridges RecyclerView adapter changes into an Rx emitter, registering an observer for the life of
 * each subscription.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Cancellable
import timber.log.Timber

// Emits whether the adapter holds more items than the threshold, now and on every data change
class ItemCountOnSubscribe(private val adapter: RecyclerView.Adapter<*>, private val threshold: Int) : ObservableOnSubscribe<Boolean> {

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        // Emits the current state first, so a subscriber gets a value before any change.
        emitter.onNext(adapter.itemCount > threshold)
        val observer = AdapterDataObserver { emitter.onNext(adapter.itemCount > threshold) }
        adapter.registerAdapterDataObserver(observer)
        // Disposing the subscription unregisters the observer, so the adapter stops holding the
        // emitter.
        emitter.setCancellable(object : Cancellable {
            override fun cancel() {
                Timber.d("Unregistered $observer")
                adapter.unregisterAdapterDataObserver(observer)
            }
        })
    }
}
