package unnamed

import android.view.View
import android.widget.EditText

/**
 * A screen whose toolbar search is the view containerView, with its text field messageInput;
 * search results go into the container with the id inputHeight.
 */
interface HasSearchEditText {
    val containerView: View
    val messageInput: EditText
    val inputHeight: Int
}
