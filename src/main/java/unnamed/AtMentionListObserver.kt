/*
 * Switches the message screen between the mention picker and its normal state based on a
 * mention-user lookup. A success with at least one user and non-blank typed text hides the reply
 * preview, sends the users to the adapter, enables mentions and shows the collaborator-limit
 * notice when the list flags it. An empty list, blank text or a failure disables mentions and
 * hides that notice. Loading and other states change nothing.
 */
package unnamed

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.dorvalin.freshconnect.utils.attachment.EditTextWithAttachmentListener

internal class AtMentionListObserver(
  private val fragment: MessagesFragment,
  private val mentionAdapter: MentionAdapterDelegate
) : (Resource<*>) -> Unit {
  override fun invoke(resource: Resource<*>) {
    when (resource) {
      is Resource.Success<*> -> {
        // The cast assumes every success on this stream carries a mention list.
        val mentionList = resource.data as MentionApi.MentionList
        if (mentionList.users.isNotEmpty() && fragment.requireView().findViewById<EditTextWithAttachmentListener>(R.id.messageEditText).text.isNotBlank()) {
          fragment.requireView().findViewById<Group>(R.id.replyLayoutgroup).visibility =
            View.GONE
          fragment.requireView().findViewById<View>(R.id.layoutReplyTextLayout).visibility =
            View.GONE
          mentionAdapter.submitList(mentionList.users)
            fragment.setEnabledMentions(true)
          fragment.requireView().findViewById<View>(R.id.maxCollabLayout).visibility =
            if (mentionList.maxColabReached) View.VISIBLE else View.GONE
          // The at toggle is deselected while the picker shows and reselected in both fallback
          // paths.
          fragment.requireView().findViewById<TextView>(R.id.atTextView).isSelected = false
        } else {
          fragment.requireView().findViewById<TextView>(R.id.atTextView).isSelected = true
            fragment.setEnabledMentions(false)
          fragment.requireView().findViewById<View>(R.id.maxCollabLayout).visibility =
            View.GONE
        }
      }
      is Resource.Failure -> {
        Logger.e(resource.throwable, "failed to get at mention list")
        fragment.requireView().findViewById<TextView>(R.id.atTextView).isSelected = true
        fragment.setEnabledMentions(false)
        fragment.requireView().findViewById<View>(R.id.maxCollabLayout).visibility =
          View.GONE
      }

      else -> {}
    }
  }

}
