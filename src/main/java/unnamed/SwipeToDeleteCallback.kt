/*
 * ItemTouchHelper callback that lets conversation rows slide only up to a 100dp cap and reports a
 * swipe only when the finger is lifted at that cap. onChildDraw moves the inner freshDeskFeedItem
 * view rather than the whole row, clamps it, and installs a SwipeTouchListener on the
 * RecyclerView. On release or cancel that listener sets skipNextSwipe, so the next
 * convertToAbsoluteDirection reports no direction. If the row then sits at the cap, it posts the
 * constructor's onSwiped lambda after 300 ms. Dragging is off: no drag flags are passed and
 * long-press drag is disabled.
 */
package unnamed

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class SwipeToDeleteCallback(
    private val onSwiped: (position: Int) -> Unit,
    private val swipeDirection: Int
) :
    ItemTouchHelper.SimpleCallback(0, swipeDirection) {

    /**
     * Set by SwipeTouchListener on every touch event: true only for a release or cancel, and
     * cleared by the first convertToAbsoluteDirection call after that.
     */
    private var skipNextSwipe = false

    // Reports no direction once after the touch has been released
    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        // Returning 0 makes the helper see no swipe direction for this release, so it does not
        // complete its own swipe; the flag is consumed on this one call.
        return if (skipNextSwipe) {
            skipNextSwipe = false
            0
        } else {
            super.convertToAbsoluteDirection(flags, layoutDirection)
        }
    }


    // Moves the feed item with the swipe, but never farther than 100dp
    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Only rows containing freshDeskFeedItem move; activated (selected) rows and the pinned
        // header are left in place.
        if (viewHolder.itemView.findViewById<ConstraintLayout>(R.id.freshDeskFeedItem) != null) {
            val itemView =
                viewHolder.itemView.findViewById<ConstraintLayout>(R.id.freshDeskFeedItem)
            if (!itemView.isActivated && viewHolder !is PinnedConversationsDelegate.PinnedConversationViewHolder) {
                // A fresh listener replaces the RecyclerView's touch listener on every draw, bound
                // to the view holder being drawn.
                recyclerView.setOnTouchListener(SwipeTouchListener(this, viewHolder, recyclerView))
                // If dpToPx gives 200 for 100dp, dX -150 is applied as is, while dX -350 becomes
                // -200 for LEFT; the clamp's sign follows swipeDirection, not dX.
                val maxLimitPlusPaddingDp =
                    (DensityUtils.dpToPx(recyclerView.context, 100)).toFloat()
                if (Math.abs(dX) < maxLimitPlusPaddingDp) {
                    viewHolder.itemView.findViewById<ConstraintLayout>(R.id.freshDeskFeedItem).translationX =
                        dX
                } else {
                    viewHolder.itemView.findViewById<ConstraintLayout>(R.id.freshDeskFeedItem).translationX =
                        if (swipeDirection == ItemTouchHelper.LEFT) -maxLimitPlusPaddingDp else maxLimitPlusPaddingDp
                }
            }
        }
        if (viewHolder.itemView.findViewById<ConstraintLayout>(R.id.freshDeskFeedItem) != null) {
            val itemView =
                viewHolder.itemView.findViewById<ConstraintLayout>(R.id.freshDeskFeedItem)
            // A row that becomes selected mid-swipe snaps back to zero offset.
            if (itemView.isActivated) {
                viewHolder.itemView.findViewById<ConstraintLayout>(R.id.freshDeskFeedItem).translationX =
                    0f
            }
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = true

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    class SwipeTouchListener(
        private val swipeCallback: SwipeToDeleteCallback,
        private val viewHolder: RecyclerView.ViewHolder,
        private val recyclerView: RecyclerView
    ) : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent): Boolean {
            // Assigned on every event, so it is true only for ACTION_UP or ACTION_CANCEL and false
            // for moves.
            swipeCallback.skipNextSwipe =
                event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
            if (swipeCallback.skipNextSwipe) {
                val maxLimitPlusPaddingDp =
                    (DensityUtils.dpToPx(recyclerView.context, 100)).toFloat()
                val translation =
                    Math.abs(
                        viewHolder.itemView.findViewById<ConstraintLayout>(R.id.freshDeskFeedItem).translationX
                    )
                // Exact float equality holds only when the clamp in onChildDraw assigned the cap
                // itself, so a release short of the cap triggers nothing.
                if (translation == maxLimitPlusPaddingDp) {
                    // After 300 ms the listener is removed first, and the callback is skipped if
                    // the holder no longer has an adapter position.
                    viewHolder.itemView.postDelayed({
                        recyclerView.setOnTouchListener(null)
                        if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                            swipeCallback.onSwiped(viewHolder.adapterPosition)
                        }
                    }, 300)
                }
            }
            // Returning false leaves the event to the RecyclerView's normal handling, so scrolling
            // and the swipe helper still receive it.
            return false
        }
    }
}
