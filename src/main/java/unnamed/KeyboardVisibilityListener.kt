/*
 * Works out soft keyboard visibility on each global layout pass and records it on the fragment.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

internal class KeyboardVisibilityListener(
  private val rootLayout: View,
  private val fragment: MessagesFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
      val visibleRect = Rect()
      rootLayout.getWindowVisibleDisplayFrame(visibleRect)
      val height = rootLayout.rootView.height
      val keypadHeight = height - visibleRect.bottom
      // The keyboard counts as open when the covered strip is more than 15% of the root height.
      // For example, a root of 2000 px with a visible bottom at 1200 gives 800 > 300, so it is
      // open.
      val isVisible = keypadHeight > 0.15 * height
      if (isVisible) {
        // This flag limits the scroll to the first position to once per opening, not every layout
        // pass.
        if (!fragment.isKeyboardShown) {
          fragment.requireView().findViewById<RecyclerView>(R.id.messagesRecyclerView).scrollToPosition(0)
          fragment.isKeyboardShown = true
        }
      } else {
        fragment.isKeyboardShown = false
      }
    }
}
