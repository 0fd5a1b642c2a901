/*
 * Forwards every RecyclerView adapter change notification, whatever its kind, to one no-argument
 * callback, dropping the positions and counts, so a caller can react to any data change.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class AdapterDataObserver(private val changeCallback: () -> Unit)
    : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        changeCallback()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        changeCallback()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        changeCallback()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        changeCallback()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        changeCallback()
    }
}
