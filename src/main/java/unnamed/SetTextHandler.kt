/*
 * Replaces the message box text with the data of a successful result, which must be a
 * CharSequence. Other states leave the text untouched.
 */
package unnamed

import com.dorvalin.freshconnect.utils.attachment.EditTextWithAttachmentListener

internal class SetTextHandler(private val fragment: MessagesFragment) : (Resource<*>) -> Unit {
  override fun invoke(resource: Resource<*>) {
    if (resource is Resource.Success<*>) {
      fragment.requireView().findViewById<EditTextWithAttachmentListener>(R.id.messageEditText).setText((resource.data as CharSequence))
    }
  }
}
