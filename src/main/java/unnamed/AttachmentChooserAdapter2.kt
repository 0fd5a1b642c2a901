/*
 * Shows a list of LocalAttachment items in a RecyclerView, with ListAdapter diffing list updates
 * through LocalAttachment.diffCallback. onCreateViewHolder inflates the item layout and hands the
 * image loader and both callbacks to each holder, and onBindViewHolder passes the item at that
 * position to bind. Both callbacks receive an adapter position, not an attachment id, so the
 * caller must look the item up in the current list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_attachment_chooser.*

class AttachmentChooserAdapter2(
    private val imageLoader: ImageLoader,
    private val onClickItem: (Int) -> Unit,
    private val closeItem: (Int) -> Unit
) : ListAdapter<LocalAttachment, AttachmentChooserAdapter2.AttachmentChooserViewHolder>(LocalAttachment.diffCallback()) {

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): AttachmentChooserViewHolder {
        return AttachmentChooserViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_attachment_chooser, viewGroup, false),
            imageLoader,
            onClickItem,
            closeItem
        )
    }

    override fun onBindViewHolder(holder: AttachmentChooserViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class AttachmentChooserViewHolder(
        override val containerView: View,
        val imageLoader: ImageLoader,
        private val onClickItem: (Int) -> Unit,
        private val closeItem: (Int) -> Unit
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(attachmentChooserItem: LocalAttachment) {
            imageLoader.loadUriIntoImageView(
                uri = attachmentChooserItem.fileUri,
                imageView = attachmentViewerItemImageView,
                scaleType = ImageLoader.ScaleType.CENTER_CROP,
                cornerRadius = 10
            )
            // INVISIBLE keeps the view's layout space, so selecting an item does not shift the
            // rest of the cell.
            itemSelectedView.visibility = if (attachmentChooserItem.isSelected) View.VISIBLE else View.INVISIBLE
            // adapterPosition is read when the click happens, not at bind time, so it follows
            // later list changes; RecyclerView reports NO_POSITION (-1) for a holder that is no
            // longer bound.
            attachmentViewerItemImageView.setOnClickListener { onClickItem(adapterPosition) }
            closeImageView.setOnClickListener { closeItem(adapterPosition) }
        }
    }
}
