/*
 * Renders outgoing reply messages in a chat list as one delegate of an AdapterDelegates manager,
 * and claims a position when MessageType.forMessage classifies that message as
 * AttachmentReplyType. onCreateViewHolder inflates the reply layout and hands the click callbacks
 * to the holder. onBindViewHolder casts the holder and calls bind. bind layers the base message
 * binding, the reply click toggle and reply content from ReplyView, and the send status. The
 * holder exposes its views as properties through RightMessageBindable and ReplyView, so those
 * default methods can drive this layout.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class ReplyRightAdapterDelegate(private val onClickText: (String) -> Unit, private val onClickReplyLayout: (Int, Boolean) -> Unit, private val onClickRetry: (String) -> Unit, private val onClickDelete: (String) -> Unit, private val networkItem: (Int) -> Boolean) : AdapterDelegate<List<ChatMessage>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // networkItem is not passed to the holder. Only the text, reply-layout, retry and delete
        // callbacks reach it.
        return ReplyRightViewHolder(inflater.inflate(AppResources.Layout.item_reply_right, parent, false), onClickText, onClickReplyLayout, onClickRetry, onClickDelete)
    }

    /**
     * payloads are ignored, so each call rebinds the whole row through bind.
     */
    override fun onBindViewHolder(items: List<ChatMessage>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // The cast holds because this delegate's own onCreateViewHolder created the holder for
        // this view type.
        holder as ReplyRightViewHolder
        val item = items[position]
        holder.bind(item)
    }

    /**
     * The message at the position decides the type, so every AttachmentReplyType message in the
     * list is drawn by this delegate.
     */
    override fun isForViewType(items: List<ChatMessage>, position: Int) = MessageType.forMessage(items[position]) is MessageType.AttachmentReplyType

    class ReplyRightViewHolder(override val containerView: View, onClickText: (String) -> Unit, override val onClickReplyLayout: (Int, Boolean) -> Unit, override val onClickRetry: (String) -> Unit, override val onClickDelete: (String) -> Unit) : BaseMessageViewHolder(containerView, onClickText), RightMessageBindable, ReplyView {
        /**
         * ReplyView uses this Context to load the reply background drawables.
         */
        override val context2: Context
            get() = containerView.context
        /**
         * Each getter calls findViewById on every read instead of caching, so repeated access
         * walks the view hierarchy again.
         */
        override val replyBackground: View
            get() = containerView.findViewById(AppResources.Id.replyBackground)
        override val attachmentConstraintLayout: ConstraintLayout
            get() = containerView.findViewById(AppResources.Id.replyRightConstraintLayout)
        override val messageText: TextView
            get() = containerView.findViewById(AppResources.Id.replyMessageItemRight)
        override val dateView: TextView
            get() = containerView.findViewById(AppResources.Id.replyMessageDateRight)
        /**
         * statusText and dateView resolve to the same TextView, so the date and the status are
         * written into one view and the later write shows.
         */
        override val statusText: TextView
            get() = containerView.findViewById(AppResources.Id.replyMessageDateRight)
        override val showMoreButton: TextView
            get() = containerView.findViewById(AppResources.Id.replyMessageRightMore)
        /**
         * replyLayout, innerMessage and innerName satisfy ReplyView, whose bindContent and
         * bindClickToggle set their background, text and line limits.
         */
        override val replyLayout: LinearLayout
            get() = containerView.findViewById(AppResources.Id.rightReplyLinearLayout)
        override val innerMessage: TextView
            get() = containerView.findViewById(AppResources.Id.replyInnerMessageRight)
        override val innerName: TextView
            get() = containerView.findViewById(AppResources.Id.replyInnerNameRight)
        override val retryButton: TextView
            get() = containerView.findViewById(AppResources.Id.retryMsgButtonReplyRight)
        override val deleteButton: TextView
            get() = containerView.findViewById(AppResources.Id.deleteMsgButtonReplyRight)
        override val notSendGroup: Group
            get() = containerView.findViewById(AppResources.Id.messageNotSendGroupReplyRight)

        /**
         * Base binding runs first. The adapter position is captured now, so a click reports the
         * position at bind time, not at click time. bindClickToggle only reads maxLines when
         * tapped, so calling it before bindContent is harmless.
         */
        fun bind(message: ChatMessage) {
            super.bindMessage(message)
            val position = adapterPosition
            bindClickToggle(message, position)
            bindContent(message)
            bindSendStatus(message)
        }

        companion object
    }
}
