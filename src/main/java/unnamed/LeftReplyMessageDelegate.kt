/*
 * Adds other people's reply messages to a RecyclerView adapter of ChatMessage. isForViewType
 * claims the rows that MessageType.forMessage classifies as AttachmentType, and onCreateViewHolder
 * inflates the left reply layout. onBindViewHolder has the holder bind sender, text, reply toggle
 * and quoted content in that order. The holder only maps layout views onto the properties that
 * BaseMessageViewHolder, LeftMessageBindable and ReplyView bind with.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Renders other people's replies (MessageType.AttachmentType) on the left, with the quoted message
 * above the text.
 */
class LeftReplyMessageDelegate(private val onClickText: (String) -> Unit, private val onClickReplyLayout: (Int, Boolean) -> Unit, private val networkItem: (Int) -> Boolean) : AdapterDelegate<List<ChatMessage>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        LeftReplyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_reply_left, parent, false), onClickText, onClickReplyLayout)

    /**
     * Payloads are not read, so a partial change rebinds the whole row.
     */
    override fun onBindViewHolder(items: List<ChatMessage>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // The cast throws if the adapter passes a holder this delegate did not create.
        holder as LeftReplyViewHolder
        val item = items[position]
        holder.bindSenderInfo(item)
        holder.bindMessage(item)
        holder.bindClickToggle(item, holder.adapterPosition)
        holder.bindContent(item)
    }

    /**
     * Called for each position to pick the row's delegate; the text delegate claims TextType
     * instead.
     */
    override fun isForViewType(items: List<ChatMessage>, position: Int) = MessageType.forMessage(items[position]) is MessageType.AttachmentType

    class LeftReplyViewHolder(containerView: View, onClickText: (String) -> Unit, override val onClickReplyLayout: (Int, Boolean) -> Unit) : BaseMessageViewHolder(containerView, onClickText), LeftMessageBindable, ReplyView {
        override val context2: Context get() = containerView.context
        /**
         * Each getter calls findCachedView on every read. The !! and the casts throw if
         * item_reply_left lacks the id or holds another view class under it.
         */
        override val replyBackground: View get() = findCachedView(R.id.replyBackground)!!
        override val attachmentConstraintLayout: ConstraintLayout get() = findCachedView(R.id.replyLeftConstraintLayout) as ConstraintLayout
        override val messageText: TextView get() = findCachedView(R.id.replyMessageItemLeft) as TextView
        override val showMoreButton: TextView get() = findCachedView(R.id.replyMessageLeftMore) as TextView
        override val dateView: TextView get() = findCachedView(R.id.replyMessageDateLeft) as TextView
        override val senderName: TextView get() = findCachedView(R.id.replyMessageSenderNameLeft) as TextView
        override val senderImage: TextView get() = findCachedView(R.id.replySenderImageLeft) as TextView
        override val replyLayout: LinearLayout get() = findCachedView(R.id.leftReplyLinearLayout) as LinearLayout
        override val innerMessage: TextView get() = findCachedView(R.id.replyInnerMessageLeft) as TextView
        override val innerName: TextView get() = findCachedView(R.id.replyInnerNameLeft) as TextView
    }
}
