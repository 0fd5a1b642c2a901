/*
 * Toggles the at key in the message box on each event. When the mention list is visible, it
 * deletes the last character equal to the key's first character. Otherwise it inserts the key at
 * the cursor, and opens the soft keyboard if the fragment records it as hidden.
 */
package unnamed

import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.RecyclerView

import com.dorvalin.freshconnect.utils.attachment.EditTextWithAttachmentListener

import io.reactivex.functions.Consumer

internal class MentionInserter(private val fragment: MessagesFragment) : Consumer<Unit> {
  override fun accept(unit: Unit) {
    if (fragment.requireView().findViewById<RecyclerView>(R.id.mentionsList).visibility == View.VISIBLE) {
      // Remove the last occurrence of the at key from the message
      val message = fragment.requireView().findViewById<EditTextWithAttachmentListener>(R.id.messageEditText).text
      val atIndex = message.indexOfLast { it == fragment.getString(R.string.at_key).firstOrNull() }
      fragment.requireView().findViewById<EditTextWithAttachmentListener>(R.id.messageEditText).text.delete(atIndex, atIndex + 1)
    } else {
      val message = fragment.requireView().findViewById<EditTextWithAttachmentListener>(R.id.messageEditText).text
      val at = fragment.getString(R.string.at_key)
      // A space is prefixed only when the text is non-blank and does not already end in a space.
      // So for "hi" the insert is a space plus the key, and for "hi " or empty text it is the key
      // alone.
      val finalAt = if (message.isNotBlank() && !message.endsWith(" ")) " $at" else at
      val editText = fragment.requireView().findViewById<EditTextWithAttachmentListener>(R.id.messageEditText)
      editText.text.insert(editText.selectionStart, finalAt)
      if (!fragment.isKeyboardShown) {
        // Focus comes first, so the keyboard opens for the message box.
        editText.requestFocus()
        fragment.inputMethodManager.toggleSoftInput(
          InputMethodManager.SHOW_IMPLICIT,
          InputMethodManager.SHOW_IMPLICIT
        )
      }
    }
  }
}
