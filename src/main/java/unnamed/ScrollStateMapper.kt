/*
 * Turns each RecyclerView scroll state into a dim event, true unless the list is idle.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.functions.Function

internal object ScrollStateMapper : Function<Int, DimTabIndicatorEvent> {
    override fun apply(t: Int): DimTabIndicatorEvent = DimTabIndicatorEvent(t != RecyclerView.SCROLL_STATE_IDLE)
}
