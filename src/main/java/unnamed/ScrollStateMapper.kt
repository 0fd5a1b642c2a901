package unnamed

import androidx.recyclerview.widget.RecyclerView

internal object ScrollStateMapper : dlw<Int, BooleanState> {
    /**
     * True for every state except idle, i.e. while dragging or settling.
     */
    override fun a(t: Int): BooleanState = BooleanState(t != RecyclerView.SCROLL_STATE_IDLE)
}
