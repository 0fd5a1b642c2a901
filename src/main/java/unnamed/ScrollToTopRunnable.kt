/*
 * Jumps the given RecyclerView straight to its first position, without smooth scrolling, when run.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

internal class ScrollToTopRunnable(private val recyclerView: RecyclerView) : Runnable {
    override fun run() {
        recyclerView.scrollToPosition(0)
    }
}
