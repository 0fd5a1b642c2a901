/*
 * Shows ticket attachments in a RecyclerView, each row with its name, size and a click callback.
 * ListAdapter diffs each submitted list through AttachmentDiffCallback, matching rows by id and
 * rebinding them when the items are unequal. Each new holder carries the adapter's click lambda,
 * and binding attaches that lambda to the row's view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dorvalin.freshconnect.R
import com.dorvalin.freshconnect.backend.model.TicketAttachment
import com.heapanalytics.android.internal.HeapInternal
import kotlinx.android.extensions.LayoutContainer

object AttachmentDiffCallback : DiffUtil.ItemCallback<TicketAttachment>() {
    override fun areItemsTheSame(oldItem: TicketAttachment, newItem: TicketAttachment): Boolean =
        oldItem.id == newItem.id

    /**
     * Compares with TicketAttachment's equals, so the same id with unequal contents rebinds the
     * row in place instead of moving it.
     */
    override fun areContentsTheSame(oldItem: TicketAttachment, newItem: TicketAttachment): Boolean =
        oldItem == newItem
}

class TicketAttachmentAdapter(
    private val onClickAttachmentItem: ((TicketAttachment) -> Unit)
) : ListAdapter<TicketAttachment, RecyclerView.ViewHolder>(AttachmentDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.ticket_attachment_item, parent, false)
        return AttachmentViewHolder(view, onClickAttachmentItem)
    }

    /**
     * The size is divided by 1024 before formatting, so 2048 shows as 2. A null size clears the
     * size text.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws ClassCastException for any other holder type, and onCreateViewHolder
        // creates only AttachmentViewHolder.
        holder as AttachmentViewHolder
        val attachment = getItem(position)
        with(holder.containerView) {
            findViewById<TextView>(R.id.ticketAttachmentItemNameTextView).text = attachment.name
            attachment.size?.let {
                findViewById<TextView>(R.id.ticketAttachmentItemSizeTextView).text =
                    holder.itemView.context.getString(R.string.attachment_size, it / 1024)
            } ?: run {
                // Clearing the text keeps a recycled row from showing a size left over from an
                // earlier attachment.
                findViewById<TextView>(R.id.ticketAttachmentItemSizeTextView).text = ""
            }
            // Set on every bind so a recycled view reports its current attachment, not a previous
            // one.
            setOnClickListener { holder.attachmentClickHandler(attachment) }
        }
    }

    class AttachmentViewHolder(
        override val containerView: View,
        val attachmentClickHandler: (TicketAttachment) -> Unit
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer
}
