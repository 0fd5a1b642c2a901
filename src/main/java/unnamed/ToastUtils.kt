/*
 * Shows a short toast whose view is replaced by the layout_toast layout with the message written
 * into its toastMessage TextView. The toast sits bottom-centre, 170 pixels above the edge.
 */
package unnamed

import android.content.Context
import android.widget.TextView
import android.widget.Toast
import android.view.Gravity
import android.view.View

object ToastUtils {
    fun showCustomToast(context: Context, toastMessage: String) {
        val toast =
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT)

        val toastView = View.inflate(context, R.layout.layout_toast, null)

        // The custom view must be set before the findViewById on toast.view, or toastMessage would
        // not be found.
        toast.view = toastView
        val toastMessageTv = toast.view.findViewById<TextView>(R.id.toastMessage)
        toastMessageTv.text = toastMessage

        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 170)
        toast.show()
    }
}

fun Context.showCustomToast(toastMessage: String) = ToastUtils.showCustomToast(this, toastMessage)
