/*
 * Keeps a set of selected item ids for a RecyclerView by passing its touch events to a
 * GestureDetector without consuming them. A long press toggles an item with haptic feedback. While
 * anything is selected, single taps toggle items, and a confirmed tap with an empty selection goes
 * to onClickItem as a plain click. Every toggle redraws that row with notifyItemChanged and then
 * calls onSelectionChanged. The adapter must implement ItemIdLookup to map between ids and
 * positions.
 */
package unnamed

import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class SelectionGestureListener(
    private val recyclerView: RecyclerView,
    private val onSelectionChanged: () -> Unit,
    private val onClickItem: (Int) -> Unit
) : GestureDetector.SimpleOnGestureListener(), RecyclerView.OnItemTouchListener {

    /**
     * Holds ids rather than positions; a position is looked up through the adapter whenever a row
     * must be redrawn.
     */
    val selectedIds = mutableSetOf<String>()
    private val gestureDetector = GestureDetector(recyclerView.context, this)

    /**
     * Set false when a tap empties the selection, so the confirmed callback for that same tap does
     * not also open the item.
     */
    private var selectionEnabled = true
    private var longPressEnabled = true

    fun enableSelectionMode(enable: Boolean) {
        longPressEnabled = enable
        recyclerView.removeOnItemTouchListener(this)
        recyclerView.addOnItemTouchListener(this)
        // Unlike clearSelection, this neither redraws rows nor calls onSelectionChanged.
        selectedIds.clear()
    }

    fun hasSelectedItems() = selectedIds.size > 0

    fun clearSelection() {
        selectedIds.forEach {
            // The cast throws if the adapter does not implement ItemIdLookup.
            val position = (recyclerView.adapter as ItemIdLookup).getPositionForId(it)
            recyclerView.adapter?.notifyItemChanged(position)
        }
        // The set is cleared only after the loop, because removing ids while iterating over it
        // would fail.
        selectedIds.clear()
        onSelectionChanged()
    }

    fun isSelected(id: String): Boolean {
        return selectedIds.contains(id)
    }

    fun selectItem(id: String) {
        // Adding an id that is already selected leaves the set unchanged but still redraws the row
        // and calls back.
        selectedIds.add(id)
        val position = (recyclerView.adapter as ItemIdLookup).getPositionForId(id)
        recyclerView.adapter?.notifyItemChanged(position)
        onSelectionChanged()
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(e)
        // Returning false leaves every event to the RecyclerView, so scrolling and its own
        // handling continue while the detector only observes.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        forwardTapToItem(e) { position ->
            if (selectedIds.size > 0) {
                toggleItemSelection(position)
                if (selectedIds.size == 0) {
                    selectionEnabled = false
                }

            }
        }
        return super.onSingleTapUp(e)
    }

    /**
     * Trace: tapping the only selected item makes onSingleTapUp remove it and set selectionEnabled
     * false, so this call skips onClickItem and then resets the flag to true.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        forwardTapToItem(e) { position ->
            if (selectionEnabled && selectedIds.size == 0) {
                onClickItem(position)
            }
            if (selectionEnabled == false) {
                selectionEnabled = true
            }
        }
        return super.onSingleTapConfirmed(e)
    }

    override fun onLongPress(e: MotionEvent) {
        super.onLongPress(e)
        if (longPressEnabled) {
            forwardTapToItem(e) { position ->
                toggleItemSelection(position, true)
            }
        }
    }

    private fun forwardTapToItem(event: MotionEvent, onItem: (position: Int) -> Unit) {
        // Touches outside any child are ignored.
        val selectedItemView = recyclerView.findChildViewUnder(event.x, event.y) ?: return
        val selectedItemViewHolder =
            recyclerView.getChildViewHolder(selectedItemView) ?: return
        if (selectedItemViewHolder.adapterPosition != RecyclerView.NO_POSITION) {

            // Taps on other view holder types never reach onItem.
            if (selectedItemViewHolder !is ConversationItemDelegate.ConversationViewHolder) return
            val itemView = selectedItemViewHolder.itemView.findViewById<ConstraintLayout>(
                R.id.freshDeskFeedItem
            )
            // Ignore taps while the item is swiped
            if (itemView.translationX == 0.0F)
                onItem(selectedItemViewHolder.adapterPosition)
        }
    }

    private fun toggleItemSelection(
        position: Int,
        forceHapticFeedback: Boolean = false
    ) {
        // Positions without an id are ignored.
        val id = (recyclerView.adapter as ItemIdLookup).getItemIdAt(position) ?: return
        if (selectedIds.contains(id)) {
            selectedIds.remove(id)
            recyclerView.adapter?.notifyItemChanged(position)
            onSelectionChanged()
        } else {
            selectedIds.add(id)
            recyclerView.adapter?.notifyItemChanged(position)
            onSelectionChanged()
            // Haptic feedback comes only from long-press additions; tap toggles pass false.
            if (forceHapticFeedback) {
                recyclerView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            }
        }
    }
}
