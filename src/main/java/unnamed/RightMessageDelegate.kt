/*
 * Adapter delegate for the rows where MessageType.forMessage returns ReplyType. onCreateViewHolder
 * inflates item_message_right and hands the text, retry and delete callbacks to the holder.
 * onBindViewHolder binds the message content first and the send status second. The holder only
 * exposes the row's views by id; the binding itself is done by BaseMessageViewHolder and
 * RightMessageBindable.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Renders the user's own text messages (MessageType.ReplyType) on the right, with their send
 * status and, when sending failed, retry and delete.
 */
class RightMessageDelegate(private val onClickText: (String) -> Unit, private val onClickRetry: (String) -> Unit, private val onClickDelete: (String) -> Unit, private val networkItem: (Int) -> Boolean) : AdapterDelegate<List<ChatMessage>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        RightTextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_right, parent, false), onClickText, onClickRetry, onClickDelete)

    /**
     * Payloads are ignored, so every bind redraws the whole row.
     */
    override fun onBindViewHolder(items: List<ChatMessage>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // The adapter binds this delegate only to holders it created, so the cast holds; any other
        // holder would throw ClassCastException.
        holder as RightTextViewHolder
        holder.bindMessage(items[position])
        // Runs after bindMessage, so if both write the shared date/status view, the status text is
        // what remains.
        holder.bindSendStatus(items[position])
    }

    /**
     * Checked for each position; only ReplyType messages are claimed by this delegate.
     */
    override fun isForViewType(items: List<ChatMessage>, position: Int) = MessageType.forMessage(items[position]) is MessageType.ReplyType

    /**
     * The retry and delete callbacks become properties that RightMessageBindable requires; the
     * text callback goes to the base class.
     */
    class RightTextViewHolder(containerView: View, onClickText: (String) -> Unit, override val onClickRetry: (String) -> Unit, override val onClickDelete: (String) -> Unit) : BaseMessageViewHolder(containerView, onClickText), RightMessageBindable {
        /**
         * Each getter looks the view up again on every access. The !! and each as cast throw if
         * the layout lacks that id.
         */
        override val replyBackground: View get() = findCachedView(R.id.replyBackground)!!
        override val attachmentConstraintLayout: ConstraintLayout get() = findCachedView(R.id.rightConstraintLayout) as ConstraintLayout
        override val messageText: TextView get() = findCachedView(R.id.messageTextRight) as TextView
        override val showMoreButton: TextView get() = findCachedView(R.id.messageRightMore) as TextView
        // Date and send status share one view.
        override val dateView: TextView get() = findCachedView(R.id.messageDateRight) as TextView
        override val statusText: TextView get() = findCachedView(R.id.messageDateRight) as TextView
        override val retryButton: TextView get() = findCachedView(R.id.retryMsgButtonRight) as TextView
        override val deleteButton: TextView get() = findCachedView(R.id.deleteMsgButtonRight) as TextView
        /**
         * Setting the Group's visibility applies to every view it references in the layout.
         */
        override val notSendGroup: Group get() = findCachedView(R.id.messageNotSendGroupRight) as Group
    }
}
