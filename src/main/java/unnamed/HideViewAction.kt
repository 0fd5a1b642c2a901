/*
 * Hides the given view with GONE, so it takes no layout space.
 */
package unnamed

import android.view.View

internal class HideViewAction(private val view: View) : Function0<Unit> {
    override fun invoke() {
        view.visibility = View.GONE
    }
}
