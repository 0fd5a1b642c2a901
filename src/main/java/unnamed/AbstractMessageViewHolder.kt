/*
 * Base view holder for message rows that carry an attachment; subclasses supply the concrete
 * views, and bindMessage fills them from a ChatMessage. The send-status group, the sender line,
 * the preview image and the attachment name are each set on every bind, so a recycled row does not
 * keep values from its previous message. The image corner radius is computed once per holder, and
 * AttachmentClickListener reports clicks through the onClickAttachment callback given to the
 * constructor.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import unnamed.LocalMessage.LocalMessageCompanion.SendStatus

abstract class AbstractMessageViewHolder(
        override val containerView: View,
        private val imageLoader: ImageLoader,
        private val onClickAttachment: (Int) -> Unit
) : BaseSystemEventViewHolder(containerView) {
    internal abstract val avatarView: ImageView?
    internal abstract val statusGroup: Group

    internal abstract val senderView: TextView

    internal abstract val bodyView: TextView

    internal abstract val attachmentsLayout: LinearLayout?

    internal abstract val onAttachmentBinds: (position: Int) -> Unit
    open fun bindMessage(message: ChatMessage) {
        when {
            message.message.sendStatus === SendStatus.SENDING -> statusGroup.setVisibility(View.VISIBLE)
            else -> statusGroup.setVisibility(View.GONE)
        }
        statusGroup.visibility = when {
            message.message.sendStatus === SendStatus.SENDING -> View.VISIBLE
            else -> View.GONE
        }
        // Only messages flagged for download report their row, using the holder's current adapter
        // position.
        if (message.fileNeedToDownload) onAttachmentBinds(adapterPosition)
        when {
            // The sender line, filled with createdAt, shows only at the start of a new sequence
            // and never for a failed send.
            message.message.isNewSequence && message.message.sendStatus !== SendStatus.FAILED -> {
                senderView.apply {
                    this.visibility = View.VISIBLE
                    this.setText(message.createdAt)
                }
            }
            else -> senderView.visibility = View.GONE
        }

        //Load the Avatar Image in
        when {
            // Both branches load fileUri; a non-blank previewLink only swaps the placeholder to
            // the gallery icon instead of the file icon.
            message.message.attachmentDetails.previewLink.isNotBlank() -> {
                imageLoader.loadUriWithDefaults(
                        uri = message.fileUri,
                        placeHolderDrawableId = R.drawable.ic_gallery_light_white_24dp,
                        view = avatarView,
                        scaleType = ImageLoader.ScaleType.CENTER_CROP,
                        cornerRadius = dp8
                )
            }
            else -> imageLoader.loadUriWithDefaults(
                    uri = message.fileUri,
                    placeHolderDrawableId = R.drawable.ic_file_light_white_24dp,
                    scaleType = ImageLoader.ScaleType.CENTER_CROP,
                    view = avatarView,
                    cornerRadius = dp8
            )
        }

        bodyView.setText(message.message.attachmentDetails.name)
    }

    /**
     * Converts 8dp to pixels, rounding by adding 0.5 before truncating: density 2.75 gives 22.5,
     * which becomes 22.
     */
    private val dp8: Int by lazy {
        containerView.context.resources.displayMetrics.density.times(8.0).plus(0.5).toFloat().toInt()
    }

    internal class AttachmentClickListener(
            private val holder: AbstractMessageViewHolder
    ) : View.OnClickListener {

        /**
         * Reads the position at click time rather than bind time, so the value follows rows that
         * moved after binding.
         */
        override fun onClick(v: View) {
            holder.onClickAttachment(holder.adapterPosition)
        }
    }
}
