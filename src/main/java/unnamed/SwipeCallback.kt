/*
 * Swipe-to-reply handler for the chat list. ItemTouchHelper only ever tracks the swipe;
 * onChildDraw moves the inner message layout itself, damping it beyond 80dp and fading in a reply
 * background. While the finger is down, SwipeTouchListener watches for release; a release at 60dp
 * or more calls onSwiped with the row position. suppressSwipe is set by that listener and consumed
 * by convertToAbsoluteDirection, so the row springs back instead of leaving the list. The
 * selectionLocked flag on MessagesFullPageAdapter is set when a swipe starts and cleared 500 ms
 * after release.
 */
package unnamed

import unnamed.DensityUtils.dpToPx
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import unnamed.LocalMessage.LocalMessageCompanion.SendStatus

/**
 * Only rightward swipes are enabled and drag directions are zero.
 */
class SwipeCallback(
    private val onSwiped: (Int) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {

    /**
     * Last dX seen; together with a zero translation it marks the first frame of a swipe.
     */
    private var swipeOffset = 0.0f
    /**
     * Set on release by SwipeTouchListener and cleared after one read in
     * convertToAbsoluteDirection.
     */
    private var suppressSwipe = false
    private var swipeStep = 0.0f
    /**
     * Past 80dp each frame adds swipeStep to this divisor and then raises swipeStep by 0.5: 1,
     * 1.5, 2.5, 4, so the layout closes 1, 2/3, 2/5, 1/4 of the gap to dX.
     */
    private var dampingFactor = 1.0f
    /**
     * Cleared when this holder is recycled mid-swipe; set again only once dX returns to 0.
     */
    private var swipeEnabled = true

    // Returns no direction once after the swipe was released, so the item is not swiped away
    override fun convertToAbsoluteDirection(
        flags: Int,
        layoutDirection: Int
    ): Int {
        return if (suppressSwipe) {
            suppressSwipe = false
            0
        } else super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    /**
     * Moves the message layout instead of the item view and slows it down with a damping
     * effect once it has been swiped past 80dp.
     */
    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) { // No swipe for system events and the unread bar
        if (viewHolder is SystemEventDelegate.SystemEventViewHolder || viewHolder is UnreadBarDelegate.UnreadBarViewHolder) return

        // Only sent messages can be swiped to reply
        val viewModelPosition = viewHolder.adapterPosition
        if (viewModelPosition >= 0 && (recyclerView.adapter as MessagesFullPageAdapter)
                .getItem(viewModelPosition).message.sendStatus != SendStatus.SEND
        ) {
            return
        }

        // Swiping is enabled again once dX is back to 0
        if (dX == 0f) swipeEnabled = true

        // Safe to cast only after the system and unread-bar holders were filtered out above.
        val holder = viewHolder as BaseSystemEventViewHolder

        // Layout that is moved and gets the swipe background
        val layout: ConstraintLayout = holder.attachmentConstraintLayout
        // Replaced on every frame; recycling this holder stops further drawing on its layout.
        recyclerView.setRecyclerListener {
            if (holder == it) {
                layout.invalidate()
                swipeEnabled = false
            }
        }
        if (!swipeEnabled) return
        // Listen for the user releasing the swipe
        if (actionState == 1) {
            recyclerView.setOnTouchListener(SwipeTouchListener(holder.attachmentConstraintLayout, recyclerView, viewHolder))
        }
        // Locks selection on the first frame so a long press during the swipe does not select the
        // row.
        if (layout.translationX == 0.0f && swipeOffset == 0.0f) (recyclerView.adapter as MessagesFullPageAdapter).selectionLocked = true
        if (dX >= dpToPx(recyclerView.context, 80)) {
            dampingFactor += swipeStep
            swipeStep += 0.5f
            layout.translationX = layout.translationX + (dX - layout.translationX) / dampingFactor
        } else {
            layout.translationX = dX
            dampingFactor = 1.0f
            swipeStep = 0.0f
        }
        swipeOffset = dX
        if (layout.translationX > 0) {
            // Reaches full opacity at 40dp: dX of 20dp gives 0.5.
            holder.replyBackground.alpha = dX / dpToPx(recyclerView.context, 40)
            holder.replyBackground.visibility = View.VISIBLE
            layout.background = ContextCompat.getDrawable(
                recyclerView.context,
                R.drawable.bg_swipe_to_reply
            )
            // At 4dp translation this is 255 - 12 = 243; from about 6.3dp on the clamp holds it at
            // 235.
            var androidAlpha =
                255 - (layout.translationX / dpToPx(recyclerView.context, 80) * 255).toInt()
            // Keep the background alpha at least 235
            if (androidAlpha < 235) androidAlpha = 235
            layout.background.alpha = androidAlpha
        } else {
            // At or left of zero the default bubble background is restored.
            hideActions(holder, recyclerView)
            layout.invalidate()
        }
    }

    override fun getAnimationDuration(recyclerView: RecyclerView, animationType: Int, animateDx: Float, animateDy: Float): Long {
        // Return animation of 300 ms, shorter than the 500 ms delay that unlocks selection.
        return 300
    }

    /**
     * Left empty because the reply is triggered from SwipeTouchListener instead.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    internal inner class SwipeTouchListener(
        private val layout: ConstraintLayout,
        private val recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ) : View.OnTouchListener {

        private val viewHolder: RecyclerView.ViewHolder

        init {
            this.viewHolder = viewHolder
        }

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            suppressSwipe = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
            if (suppressSwipe) {
                // A release at 60dp or more counts as a reply; the layout and background are reset
                // 500 ms later.
                if (abs(layout.translationX) >= dpToPx(recyclerView.context, 60)) {
                    val messageViewHolder = viewHolder as BaseSystemEventViewHolder
                    if (messageViewHolder.adapterPosition >= 0) {
                        recyclerView.setOnTouchListener(null)
                        onSwiped(messageViewHolder.adapterPosition)
                    }
                    recyclerView.postDelayed({
                        layout.translationX = 0.0f
                        hideActions(messageViewHolder, recyclerView)
                        (recyclerView.adapter as MessagesFullPageAdapter).selectionLocked = false
                    }, 500)
                } else {
                    // After the 300 ms return animation, whose frames at rest would lock it again
                    recyclerView.postDelayed({
                        (recyclerView.adapter as MessagesFullPageAdapter).selectionLocked = false
                    }, 500)
                }
            }
            // Returning false lets RecyclerView and ItemTouchHelper keep handling the event.
            return false
        }
    }

    companion object {
        private fun hideActions(
            messageViewHolder: BaseSystemEventViewHolder,
            recyclerView: RecyclerView
        ) {
            messageViewHolder.replyBackground.visibility = View.GONE
            messageViewHolder.attachmentConstraintLayout.background = ContextCompat.getDrawable(
                recyclerView.context,
                R.drawable.bg_inbox_notification_default
            )
        }
    }
}
