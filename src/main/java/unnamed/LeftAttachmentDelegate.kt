/*
 * Adapter delegate for incoming (left-side) attachment rows. isForViewType claims positions whose
 * MessageType is DeletedType. onCreateViewHolder inflates message_attachment_left and builds a
 * holder with the image loader and callbacks, and onBindViewHolder hands the message at that
 * position to the holder's bindMessage. Every view property on the holder resolves its id through
 * findCachedView on each access, so the ids must exist in that layout.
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

class LeftAttachmentDelegate(
        private val imageLoader: ImageLoader,
        private val onClickAttachment: (Int) -> Unit,
        private val onAttachmentBinds: (Int) -> Unit,
        private val networkItem: (Int) -> Boolean
) : AdapterDelegate<List<ChatMessage>>() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.message_attachment_left, parent, false)
        return LeftAttachmentViewHolder(view, imageLoader, onClickAttachment, onAttachmentBinds)
    }

    override fun onBindViewHolder(items: List<ChatMessage>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // The adapter-delegates framework only routes holders created by this delegate here, which
        // is what makes the cast below hold.
        val chatMessage = items[position]
        (holder as LeftAttachmentViewHolder).bindMessage(chatMessage)
    }

    override fun isForViewType(items: List<ChatMessage>, position: Int) = MessageType.forMessage(items[position]) is MessageType.DeletedType

    class LeftAttachmentViewHolder(
            override val containerView: View,
            imageLoader: ImageLoader,
            onClickAttachment: (Int) -> Unit,
            override val onAttachmentBinds: (Int) -> Unit
    ) : AbstractMessageViewHolder(containerView, imageLoader, onClickAttachment),
            LeftMessageBindable {

        /**
         * The `!!` and `as` casts throw if the id is absent from the inflated layout or names a
         * view of another type.
         */
        override val replyBackground: View get() = findCachedView(AppResources.Id.replyBackground)!!
        override val attachmentConstraintLayout: ConstraintLayout get() = findCachedView(AppResources.Id.attachmentLeftConstraintLayout) as ConstraintLayout
        override val attachmentsLayout: LinearLayout get() = findCachedView(AppResources.Id.attachmentImageLeftLayout) as LinearLayout
        override val bodyView: TextView get() = findCachedView(AppResources.Id.attachmentImageLeftName) as TextView
        /**
         * Only the outer attachment layout is cached. The avatar and progress group are found
         * inside it with findViewById on every access.
         */
        override val avatarView: ImageView get() = findCachedView(AppResources.Id.messageAttachmentLayoutLeft)!!.findViewById(AppResources.Id.attachmentImage)
        override val statusGroup: androidx.constraintlayout.widget.Group get() = findCachedView(AppResources.Id.messageAttachmentLayoutLeft)!!.findViewById(AppResources.Id.attachmentProgressGroup)
        override val senderView: TextView get() = findCachedView(AppResources.Id.attachMessageDateLeft) as TextView
        override val senderName: TextView get() = findCachedView(AppResources.Id.attachMessageSenderLeft) as TextView
        override val senderImage: TextView get() = findCachedView(AppResources.Id.attachmentSenderImageLeft) as TextView

        init {
            // Set once per holder in init rather than on every bind, so the listener must not
            // depend on a particular message.
            attachmentsLayout.setOnClickListener(AttachmentClickListener(this))
        }

        /**
         * Sender name and avatar are filled before the shared base binding runs.
         */
        override fun bindMessage(message: ChatMessage) {
            bindSenderInfo(message)
            super.bindMessage(message)
        }

    }
}
