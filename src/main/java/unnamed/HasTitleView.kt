/*
 * Implemented by views or screens that expose a TextView used as their title.
 */
package unnamed

import android.widget.TextView

interface HasTitleView {

    val titleView: TextView
}
