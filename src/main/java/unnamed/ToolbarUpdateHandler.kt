/*
 * Applies the result of loading a conversation to the hosting activity's toolbar and to the
 * fragment's socket connection. On success it writes the title into either the direct-message
 * toolbar views or the conversation toolbar, chosen by forDms. It then hands the socket connection
 * the matching channel id with the conversation's rtsToken, and shows the leave dialog if the
 * current user was removed. A failure is only logged with the conversation id, and other resource
 * states are ignored.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.dorvalin.placeholderletterview.PlaceholderLetterView

internal class ToolbarUpdateHandler(
    private val messagesFragment: MessagesFragment
) : Function1<Resource<*>, Unit> {
    override fun invoke(resource: Resource<*>) {
        if (resource is Resource.Success) {
            // The cast throws if a success carries any data other than a title-maker response.
            val localConversation =
                (resource.data as ConversationTitleMakerUseCase.ConversationTitleMakerResponse).localConversation
            // Throws if the hosting activity is null or does not implement ToolbarHost.
            val toolbarHost = messagesFragment.activity as ToolbarHost
            val toolbar = toolbarHost.toolbar
            if (messagesFragment.forDms) {
                val toolbarTitle = toolbar.findViewById<TextView>(R.id.toolbarTitle)
                toolbarTitle.text = localConversation.title
                // Conversation types other than 2 and 3 get only the title; no avatar view is
                // shown or hidden for them.
                when {
                    localConversation.conversationType == 2L -> {
                        val toolbarPlaceHolder =
                            toolbar.findViewById<PlaceholderLetterView>(R.id.toolbarPlaceholder)
                        toolbarPlaceHolder.run {
                            visibility = View.VISIBLE
                            setPlaceHolderFromCharSequence(localConversation.title)
                            // Color.parseColor throws IllegalArgumentException if getAvatarColor
                            // returns a string it cannot parse.
                            val color = getAvatarColor(localConversation.title)
                            setColors(
                                Color.parseColor(color),
                                ContextCompat.getColor(messagesFragment.requireContext(), 2131034144)
                            )
                        }
                    }
                    localConversation.conversationType == 3L -> {
                        val avatarImage = toolbar.findViewById<ImageView>(
                            R.id.toolbarAvatarImage
                        )
                        // The cast requires the image's background to be a GradientDrawable,
                        // otherwise it throws ClassCastException.
                        avatarImage.run {
                            visibility = View.VISIBLE
                            (background as GradientDrawable).setColor(
                                Color.parseColor(getAvatarColor(localConversation.title))
                            )
                        }
                    }
                }
            } else {
                val conversationToolbar = toolbar.findViewById<Toolbar>(
                    R.id.conversationToolbar
                )
                conversationToolbar.run {
                    val toolbarTitleTextView = findViewById<TextView>(
                        R.id.toolbarTitleTextView
                    )
                    toolbarTitleTextView.text = localConversation.title
                    val pinGroup = findViewById<Group>(R.id.toolbarPinGroup)
                    pinGroup.visibility = if (localConversation.isPinned) View.VISIBLE else View.GONE
                    // Asks the activity to recreate its options menu after the pin group has been
                    // updated.
                    messagesFragment.requireActivity().invalidateOptionsMenu()
                }
            }

            // Direct messages use dmChannel and other conversations use coChannel, matching the
            // toolbar branch chosen above.
            val channelId: String =
                if (messagesFragment.forDms) {
                    localConversation.dmChannel
                } else {
                    localConversation.coChannel
                }

            messagesFragment.run {
                messagesSocketConnection.updateTokenHolder(
                    MessageRepository.TokenHolder(
                        channelId,
                        localConversation.rtsToken
                    )
                )
            }

            // Checked last, so the toolbar and socket updates still happen for a removed user
            // before the dialog appears.
            if (localConversation.isCurrentUserRemoved) {
                messagesFragment.showLeaveDialog()
            }
        } else if (resource is Resource.Failure) {
            // Nothing on screen is changed, so the toolbar keeps what it showed before.
            Logger.error(
                resource.throwable,
                "load conversation failed for conversation id: " +
                    messagesFragment.conversationId
            )
        }
    }
}
