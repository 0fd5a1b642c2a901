/*
 * Adapter delegate for outgoing (right-side) attachment rows. isForViewType claims positions whose
 * MessageType is RetryType. onCreateViewHolder inflates message_attachment_right and builds a
 * holder carrying the attachment, retry, delete and bind callbacks. onBindViewHolder passes the
 * message at that position to the holder. The holder's bindMessage runs the shared base binding
 * first and then applies send status through RightMessageBindable, which relies on the retry,
 * delete, status and not-sent views resolved here from the layout ids.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class RightAttachmentDelegate(
        private val imageLoader: ImageLoader,
        private val onClickAttachment: (Int) -> Unit,
        private val onClickRetry: (String) -> Unit,
        private val onClickDelete: (String) -> Unit,
        private val onAttachmentBinds: (Int) -> Unit,
        private val networkItem: (Int) -> Boolean
) : AdapterDelegate<List<ChatMessage>>() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.message_attachment_right, parent, false)
        return RightAttachmentViewHolder(view, imageLoader, onClickAttachment, onClickRetry, onClickDelete, onAttachmentBinds)
    }

    override fun onBindViewHolder(items: List<ChatMessage>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // Safe to index because isForViewType already read the same position from this list.
        val chatMessage = items[position]
        (holder as RightAttachmentViewHolder).bindMessage(chatMessage)
    }

    override fun isForViewType(items: List<ChatMessage>, position: Int) =
            (MessageType.forMessage(items[position]) is MessageType.RetryType)

    class RightAttachmentViewHolder(
            override val containerView: View,
            imageLoader: ImageLoader,
            onClickAttachment: (Int) -> Unit,
            override val onClickRetry: (String) -> Unit,
            override val onClickDelete: (String) -> Unit,
            override val onAttachmentBinds: (Int) -> Unit

    ) : AbstractMessageViewHolder(containerView, imageLoader, onClickAttachment),
            RightMessageBindable {

        // Each getter calls findCachedView on every access; `!!` and the casts throw if the id is
        // missing from message_attachment_right.
        override val replyBackground: View get() = findCachedView(AppResources.Id.replyBackground)!!
        override val attachmentConstraintLayout: ConstraintLayout get() = findCachedView(AppResources.Id.attachmentRightConstraintLayout) as ConstraintLayout
        override val attachmentsLayout: LinearLayout get() = findCachedView(AppResources.Id.attachImageRightLayout) as LinearLayout
        override val bodyView: TextView get() = findCachedView(AppResources.Id.attachImageRightName) as TextView
        // Only the outer layout is cached; the avatar and progress group are found inside it on
        // each access.
        override val avatarView: ImageView get() = findCachedView(AppResources.Id.messageAttachmentLayoutRight)!!.findViewById(AppResources.Id.attachmentImage)
        override val statusGroup: androidx.constraintlayout.widget.Group get() = findCachedView(AppResources.Id.messageAttachmentLayoutRight)!!.findViewById(AppResources.Id.attachmentProgressGroup)
        override val senderView: TextView get() = findCachedView(AppResources.Id.attachDateRight) as TextView
        // statusText resolves to the same TextView as senderView, so bindSendStatus writes its
        // "sending" text into that view.
        override val statusText: TextView get() = findCachedView(AppResources.Id.attachDateRight) as TextView
        override val retryButton: TextView get() = findCachedView(AppResources.Id.retryMsgButtonAttachRight) as TextView
        override val deleteButton: TextView get() = findCachedView(AppResources.Id.deleteMsgButtonAttachRight) as TextView
        override val notSendGroup: androidx.constraintlayout.widget.Group get() = findCachedView(AppResources.Id.messageNotSendGroupAttachRight) as androidx.constraintlayout.widget.Group

        init {
            // adapterPosition is read at click time, not at construction, so it follows the item
            // after moves. It can be RecyclerView.NO_POSITION (-1) while the item is being
            // removed.
            attachmentsLayout.setOnClickListener { onClickAttachment(adapterPosition) }
        }

        override fun bindMessage(message: ChatMessage) {
            super.bindMessage(message)
            // Runs after the base binding, so the send-status visibility settings are applied
            // last.
            bindSendStatus(message)
        }
    }
}
