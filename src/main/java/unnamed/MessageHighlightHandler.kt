package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Called with an adapter position and a flag: true highlights the replied-to message, false
 * schedules a delayed scroll.
 */
internal class MessageHighlightHandler(
    internal val messagesFragment: MessagesFragment
) : Function2<Int, Boolean, Unit> {
    override fun invoke(position: Int, highlight: Boolean) {
        if (highlight) {
            val adapter =
                messagesFragment.messagesFullPageAdapter

            val reply = adapter.getItem(position).message.replyDetails

            val itemCount = adapter.messages.size
            // The unread bar adds a row, so the oldest message then sits at position itemCount
            val rowCount = if (adapter.pendingPosition >= 1 && itemCount > 0) itemCount + 1 else itemCount

            // Position of the replied-to message; rowCount when it is not in the list, 0 when an item is missing
            var pos = 0
            var index = 0
            while (true) {
                if (index < rowCount) {
                    // Positions after the inserted row are shifted by one
                    val insertedPosition = adapter.pendingPosition
                    // For example, with insertedPosition 3, index 5 reads differ item 4; an
                    // insertedPosition below 1 means no shift.
                    val itemIndex = if (1 > insertedPosition || index <= insertedPosition) index else index - 1
                    // A missing item ends the search with pos still 0, so nothing scrolls.
                    val item = adapter.pagedList.getItem(itemIndex) ?: break
                    if (item.message.id != reply.replyId) {
                        index++
                        continue
                    }
                }
                pos = index
                break
            }

            if (pos != 0 && pos < rowCount) {
                messagesFragment.requireView().findViewById<RecyclerView>(
                    R.id.messagesRecyclerView
                ).scrollToPosition(pos)

                messagesFragment.messagesViewModel
                    .dispatch(
                        ConversationViewModel2.UiAction.HighLightReplyMessage(
                            reply.replyId
                        )
                    )
            }
        } else {
            val recyclerView = messagesFragment.requireView().findViewById<RecyclerView>(
                R.id.messagesRecyclerView
            )

            // Deferred by 100 ms on the RecyclerView's message queue instead of running
            // immediately.
            recyclerView.postDelayed(Function0Runnable(ReplyScrollRunnable(this, position)), 100L)
        }
    }
}
