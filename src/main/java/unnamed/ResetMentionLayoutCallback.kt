package unnamed

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group

/**
 * When the mention picker is hidden, disables mentions, hides the collaborator-limit notice and
 * reselects the at toggle.
 */
internal class ResetMentionLayoutCallback(private val fragment: MessagesFragment) : OnHiddenListener {
    override fun onHidden() {
        fragment.setEnabledMentions(false)
        fragment.requireView()
            .findViewById<View>(R.id.maxCollabLayout).visibility = View.GONE
        fragment.requireView().findViewById<TextView>(R.id.atTextView).isSelected = true
        // The reply preview views are restored only when a reply message is pending, undoing what
        // the mention list result hid.
        if (fragment.replyMessage != null) {
            fragment.requireView().findViewById<Group>(R.id.replyLayoutgroup).visibility =
                View.VISIBLE
            fragment.requireView().findViewById<View>(R.id.layoutReplyTextLayout).visibility =
                View.VISIBLE
        }
    }
}
