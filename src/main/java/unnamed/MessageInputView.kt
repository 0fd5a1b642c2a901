/*
 * Exposes a message EditText, its container view and input height.
 */
package unnamed

import android.view.View
import android.widget.EditText

interface MessageInputView {

    val messageInput: EditText

    val containerView: View

    fun getInputHeight(): Int
}
