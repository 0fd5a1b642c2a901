/*
 * Builds a confirm sheet in builder style. Construction inflates the confirm layout once, makes it
 * the content view and keeps it. setContent and the button setters then look up views inside that
 * kept view and return the dialog for chaining. The extensions swap in another layout, read the
 * sheet's first child, and forward dismissal with the dialog.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * The app's bottom sheet: a message with a positive and a negative button, set up in builder
 * style; inflate() shows a layout of the caller's instead.
 */
class BottomSheetDialog(context: Context) : com.google.android.material.bottomsheet.BottomSheetDialog(context) {

    /**
     * Inflated without a parent and shown at construction, so every builder call finds its views
     * here.
     */
    private val content: View = layoutInflater.inflate(R.layout.dialog_confirm_bottom_sheet, null).also { setContentView(it) }

    fun setContent(message: String) = apply { content.findViewById<TextView>(R.id.bottomSheetMessage).text = message }

    fun setPositiveButton(@StringRes text: Int, onClick: (BottomSheetDialog) -> Unit) = setButton(R.id.bottomSheetPositiveButton, text, onClick)

    fun setNegativeButton(@StringRes text: Int, onClick: (BottomSheetDialog) -> Unit) = setButton(R.id.bottomSheetNegativeButton, text, onClick)

    private fun setButton(id: Int, @StringRes text: Int, onClick: (BottomSheetDialog) -> Unit) = apply {
        content.findViewById<Button>(id).apply {
            visibility = View.VISIBLE
            setText(text)
            // The callback gets the dialog so that it can dismiss it; a tap does not dismiss by
            // itself.
            setOnClickListener { onClick(this@BottomSheetDialog) }
        }
    }
}

fun BottomSheetDialog.inflate(layoutRes: Int, cancelable: Boolean) = apply {
    setContentView(layoutInflater.inflate(layoutRes, null))
    setCancelable(cancelable)
}

/**
 * The view the sheet shows.
 */
val BottomSheetDialog.bottomSheet: View
    get() = findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!.getChildAt(0)

fun BottomSheetDialog.onDismiss(callback: (BottomSheetDialog) -> Unit) = setOnDismissListener { callback(this) }
