package unnamed

import android.view.View

/**
 * Shows a no-network banner only while offline: hasNetwork true hides it.
 */
fun View.gone(hasNetwork: Boolean) {
    visibility = if (hasNetwork) View.GONE else View.VISIBLE
}
