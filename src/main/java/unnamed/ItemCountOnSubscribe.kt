package unnamed

import androidx.recyclerview.widget.RecyclerView

// Emits whether the adapter holds more items than the threshold, now and on every data change
class ItemCountOnSubscribe(private val adapter: RecyclerView.a<*>, private val threshold: Int) : dkw<Boolean> {

    /**
     * The count is checked once before the observer is registered, so subscribers get a value
     * without waiting for a data change.
     */
    override fun a(emitter: dkv<Boolean>) {
        emitter.a(adapter.a() > threshold)
        val observer = AdapterDataObserver { emitter.a(adapter.a() > threshold) }
        adapter.a(observer)
        // The observer is removed from the adapter when this subscription ends.
        emitter.a(object : dlu {
            override fun a() {
                ecm.a("Unregistered $observer")
                adapter.b(observer)
            }
        })
    }
}
