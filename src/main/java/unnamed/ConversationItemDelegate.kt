/*
 * Renders list rows for conversations whose type is "freshdesk" within an adapter-delegates setup.
 * isForViewType claims the position, onCreateViewHolder inflates the row, and onBindViewHolder
 * fills the texts and switches icons and backgrounds. The bound conversation is kept on the view
 * holder, and the unread and muted checks read it back from there. Selection comes from the row
 * view's activated flag, so whoever drives binding must set that flag before calling
 * onBindViewHolder for the backgrounds, logo and check icon to match.
 */
package unnamed

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.heapanalytics.android.internal.HeapInternal
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_conversation.*

/**
 * Adapter delegate for generating UI for Conversations
 */
class ConversationItemDelegate : AdapterDelegate<List<UiCmConversation>>() {

    // Empty lists and out-of-range positions return false instead of throwing, so only an existing
    // "freshdesk" item is claimed; with 3 items, position 3 gives false.
    override fun isForViewType(items: List<UiCmConversation>, position: Int): Boolean {
        val list = items as List<UiCmConversation>
        return when {
            list.isEmpty() -> false
            list.size <= position -> false
            else -> list[position].type == "freshdesk"
        }
    }

    // attachToRoot is false because RecyclerView attaches the returned row itself.
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = inflater.inflate(R.layout.item_conversation, parent, false)
        return ConversationViewHolder(root)
    }

    override fun onBindViewHolder(
        items: List<UiCmConversation>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        otherPayloads: MutableList<Any>
    ) {
        val list = items as List<UiCmConversation>
        val viewHolder = holder as ConversationViewHolder
        val conversation = list[position]
        // Must be assigned before the unread badge and mute icon steps below, which read the
        // conversation through this lateinit field.
        viewHolder.uiCmConversation = conversation
        val itemSubject = viewHolder.itemSubjectFd
        HeapInternal.suppress_android_widget_TextView_setText(
            itemSubject,
            conversation.title
        )
        val itemMessage = viewHolder.itemMessageFd
        // The message line is built from a format resource filled with the sender name and the
        // body.
        HeapInternal.suppress_android_widget_TextView_setText(
            itemMessage,
            viewHolder.containerView.context.getString(
                R.string.item_message_fd,
                conversation.name,
                conversation.body
            )
        )
        val itemDate = viewHolder.itemDateFd
        HeapInternal.suppress_android_widget_TextView_setText(
            itemDate,
            conversation.lastActiveTime
        )
        val itemTicketId = viewHolder.itemTicketId
        HeapInternal.suppress_android_widget_TextView_setText(
            itemTicketId,
            viewHolder.containerView.context.getString(R.string.ticket_id, conversation.contextId)
        )
        // Every branch resets both the badge and the subject typeface, because recycled holders
        // keep the previous row's state; a count of 0 or below hides the badge and restores
        // regular weight.
        if (conversation.unreadCount > 0) {
            viewHolder.itemNumberTextFd.visibility = View.VISIBLE
            HeapInternal.suppress_android_widget_TextView_setText(
                viewHolder.itemNumberTextFd,
                viewHolder.uiCmConversation.unreadCount.toString()
            )
            viewHolder.itemSubjectFd.typeface = viewHolder.boldTypeface
        } else {
            viewHolder.itemNumberTextFd.visibility = View.GONE
            viewHolder.itemSubjectFd.typeface = viewHolder.regularTypeface
        }
        viewHolder.itemMuteIconFd.visibility = if (viewHolder.uiCmConversation.muted) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewHolder.pinIconGroup.visibility =
            if (!conversation.isPinned) View.GONE else View.VISIBLE
        // An activated row shows neither background; otherwise exactly one shows, e.g. pinned and
        // not activated gives pinned VISIBLE and unpinned GONE.
        viewHolder.pinnedBackground.visibility =
            if (!conversation.isPinned || viewHolder.itemView.isActivated) {
                View.GONE
            } else {
                View.VISIBLE
            }
        viewHolder.unPinnedBackground.visibility =
            if (!conversation.isPinned && !viewHolder.itemView.isActivated) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Logo and check icon swap on selection, using INVISIBLE rather than GONE so the space
        // stays reserved and the row layout does not shift.
        viewHolder.itemProductLogoFd.visibility =
            if (viewHolder.itemView.isActivated) View.INVISIBLE else View.VISIBLE
        viewHolder.selectedIcon.visibility =
            if (viewHolder.itemView.isActivated) View.VISIBLE else View.INVISIBLE
    }

    // LayoutContainer with containerView lets the synthetic properties such as itemSubjectFd look
    // up views inside this row.
    class ConversationViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * Reading this before the first bind throws UninitializedPropertyAccessException.
         */
        lateinit var uiCmConversation: UiCmConversation

        /**
         * Built once per holder and reused on every bind, so rebinding does not create typefaces.
         */
        val boldTypeface: Typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        val regularTypeface: Typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    }
}
