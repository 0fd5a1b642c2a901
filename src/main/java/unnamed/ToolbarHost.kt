/*
 * Implemented by hosts that expose their Toolbar and main content view to callers.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.Toolbar

interface ToolbarHost {

    val toolbar: Toolbar

    val contentView: View
}
