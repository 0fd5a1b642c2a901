package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls the message list to the row whose quoted message was just expanded, so all of it shows.
 */
internal class ReplyScrollRunnable(private val handler: MessageHighlightHandler, private val position: Int) : () -> Unit {
    override fun invoke() {
        handler.messagesFragment.view?.findViewById<RecyclerView>(R.id.messagesRecyclerView)?.smoothScrollToPosition(position)
    }
}
