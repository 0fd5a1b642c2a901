/*
 * Shows local attachments as image thumbnails, each with a selection marker, and reports taps
 * through a callback. ListAdapter computes list changes with the diff callback from
 * LocalAttachment, and each view holder carries the image loader and click callback that the bind
 * step uses.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_image_chooser_item.*

class AttachmentChooserAdapter(private val imageLoader: ImageLoader, private val onClickImage: (LocalAttachment) -> Unit)
    : ListAdapter<LocalAttachment, AttachmentChooserAdapter.ChooserViewHolder>(LocalAttachment.diffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooserViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_image_chooser_item, parent, false)
        return ChooserViewHolder(imageLoader, view, onClickImage)
    }

    override fun onBindViewHolder(holder: ChooserViewHolder, position: Int) {
        val item = getItem(position)
        // The listener is replaced on every bind, so a tap always reports the item currently shown
        // in that holder.
        holder.containerView.setOnClickListener { holder.onClickImage(item) }
        holder.imageLoader.loadUri(item.fileUri, -1, holder.attachmentChooserImageView, ImageLoader.ScaleType.CENTER_CROP)
        // INVISIBLE rather than GONE keeps the marker's space in the layout, so cells do not shift
        // when selection changes.
        holder.selectedGroup.visibility = if(item.isSelected) View.VISIBLE else View.INVISIBLE
    }

    class ChooserViewHolder(val imageLoader: ImageLoader, override val containerView: View, val onClickImage: (LocalAttachment) -> Unit)
        : RecyclerView.ViewHolder(containerView), LayoutContainer {

    }
}
