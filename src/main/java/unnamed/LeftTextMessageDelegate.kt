/*
 * Adds other people's plain text messages to the same chat adapter. Rows that
 * MessageType.forMessage classifies as TextType get the left message layout, and binding sets the
 * sender and the text. The holder maps layout ids onto the properties that BaseMessageViewHolder
 * and LeftMessageBindable bind with.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Renders other people's text messages (MessageType.TextType) on the left.
 */
class LeftTextMessageDelegate(private val onClickText: (String) -> Unit, private val networkItem: (Int) -> Boolean) : AdapterDelegate<List<ChatMessage>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        LeftTextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_left, parent, false), onClickText)

    /**
     * Unlike the reply delegate, no click toggle or content binding runs here. Payloads are not
     * read, so each bind redraws sender and text.
     */
    override fun onBindViewHolder(items: List<ChatMessage>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        holder as LeftTextViewHolder
        holder.bindSenderInfo(items[position])
        holder.bindMessage(items[position])
    }

    override fun isForViewType(items: List<ChatMessage>, position: Int) = MessageType.forMessage(items[position]) is MessageType.TextType

    class LeftTextViewHolder(containerView: View, onClickText: (String) -> Unit) : BaseMessageViewHolder(containerView, onClickText), LeftMessageBindable {
        /**
         * Each getter looks its view up on every read. The !! and the casts throw if
         * item_message_left lacks the id or holds another view class under it.
         */
        override val replyBackground: View get() = findCachedView(R.id.replyBackground)!!
        override val attachmentConstraintLayout: ConstraintLayout get() = findCachedView(R.id.leftConstriantLayout) as ConstraintLayout
        override val messageText: TextView get() = findCachedView(R.id.messageTextLeft) as TextView
        override val showMoreButton: TextView get() = findCachedView(R.id.messageLeftMore) as TextView
        override val dateView: TextView get() = findCachedView(R.id.messageDateLeft) as TextView
        override val senderName: TextView get() = findCachedView(R.id.messageSenderNameLeft) as TextView
        override val senderImage: TextView get() = findCachedView(R.id.senderImageLeft) as TextView
    }
}
