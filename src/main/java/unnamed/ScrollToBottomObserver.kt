/*
 * On each event, reads the unread-message position and scrolls the message list so that item sits
 * 70% of the list height from the layout's start edge.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.functions.Consumer

internal class ScrollToBottomObserver(private val fragment: MessagesFragment) : Consumer<Unit> {
  override fun accept(unit: Unit) {
    val position = fragment.messagesViewModel.getUnreadPosition()
    // Posting defers the scroll to a later turn of the list's message queue, and the height is
    // read when it runs.
    fragment.requireView().findViewById<RecyclerView>(R.id.messagesRecyclerView).post(ScrollRunnable(position))
  }

  private inner class ScrollRunnable(
    private val position: Int
  ) : Runnable {
    override fun run() {
      // For example, a list 1000 px tall gives an offset of 700 px.
      fragment
        .messagesRecyclerViewLayoutManager
        .scrollToPositionWithOffset(
          position,
            (fragment.requireView().findViewById<RecyclerView>(R.id.messagesRecyclerView).height * 0.7).toInt()
        )
    }
  }
}
