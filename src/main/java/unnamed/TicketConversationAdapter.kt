/*
 * Shows each ticket conversation as a list row and passes the fragment's attachment-click callback
 * to every view holder and to a nested attachment adapter built for each row. Binding fills in the
 * username, the date, a private marker and a one-letter badge. It renders the body as HTML in a
 * WebView, wrapped between the holder's header and footer strings. Rows with attachments get a
 * vertical attachment list with a count label. Rows without attachments hide the label and detach
 * that list's adapter, because holders are recycled and would otherwise keep an earlier row's
 * attachments.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dorvalin.freshconnect.backend.model.TicketAttachment
import com.dorvalin.freshconnect.backend.model.TicketConversation
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_ticket_row.*
import androidx.recyclerview.widget.DiffUtil

class TicketConversationAdapter(private val onClickAttachmentItem: (ticketAttachment: TicketAttachment) -> Unit) : ListAdapter<TicketConversation, TicketConversationAdapter.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_ticket_row, parent, false),
            onClickAttachmentItem
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.apply {
            val ticketConversation = getItem(position)
            with(ticketSubjectTextView) {
                text = ticketConversation.username
            }
            // The body sits between the head and style block and the closing tags, so the style
            // rules apply to whatever markup the conversation body holds.
            val bodyHtml = headerHtml + ticketConversation.body + footerHtml
            with(ticketBodyWebView) {
                loadData(bodyHtml, "text/html ; charset=utf-8", "UTF-8")
                settings.run {
                    standardFontFamily = "Roboto-Light"
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                }
                // A transparent WebView lets the row's own background show behind the rendered
                // HTML.
                setBackgroundColor(Color.TRANSPARENT)
            }
            with(ticketDateTextView) {
                text = ticketConversation.created_At
            }
            // private_ is nullable, and only an explicit true shows the group. Null hides it just
            // as false does.
            privateGroup.visibility =
                    if (ticketConversation.private_ == true) View.VISIBLE else View.GONE
            with(ticketItemImageView) {
                // The first character is taken as a one-character string before capitalizing. For
                // example, username "maria" gives "M".
                text = when {
                    // The letter comes from the username. If the username is null or empty, the first
                    // letter of the app name is used instead.
                    !ticketConversation.username.isNullOrEmpty() -> StringHelpers.capitalize(ticketConversation.username[0].toString())
                    else -> StringHelpers.capitalize(itemView.context.getString(R.string.app_name)[0].toString())
                }
                // mutate() gives this badge its own drawable state, so the color set here does not
                // leak to other views that share the same background. The cast requires the badge
                // background to be a GradientDrawable. parseColor throws IllegalArgumentException
                // on a string it cannot read, such as a value without a leading '#'.
                if (!ticketConversation.user_Avatar.isNullOrEmpty()) {
                    (background.mutate() as GradientDrawable).run {
                        setColor(Color.parseColor(ticketConversation.user_Avatar))
                    }
                }
            }
            // A new attachment adapter and layout manager are created on every bind. For a list of
            // 3 the label reads the attached_files string formatted with 3.
            if (ticketConversation.attachmentArr != null && ticketConversation.attachmentArr.size > 0) {
                val attachmentList = ticketConversation.attachmentArr
                val adapter = TicketAttachmentAdapter(onClickAttachmentItem)
                with(ticketAttachmentRecyclerView) {
                    ticketAttachmentNameTextView.apply {
                        visibility = View.VISIBLE
                        text =
                                itemView.context.getString(R.string.attached_files, attachmentList.size)
                    }

                    layoutManager = LinearLayoutManager(itemView.context)
                    this.adapter = adapter
                }
                // The list is submitted after the adapter is attached. submitList diffs it on a
                // background thread and then posts the rows.
                adapter.submitList(attachmentList)
              } else {
                // Clearing the adapter keeps a recycled holder from showing the attachments of the
                // row it last displayed.
                ticketAttachmentNameTextView.visibility = View.GONE
                ticketAttachmentRecyclerView.adapter = null
              }
        }
    }

    /**
     * LayoutContainer lets the synthetic view properties used in binding resolve against
     * containerView and be cached for each holder.
     */
    class ViewHolder(
            override val containerView: View,
            val onClickAttachmentItem: (ticketAttachment: TicketAttachment) -> Unit
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {


        /**
         * Placed before every body. It sets a device-width viewport and styles that break long
         * words, so text wraps instead of widening the WebView.
         */
        val headerHtml =
                "<head><meta name=\"viewport\" content=\"width=device-width, users-scalable=yes\" /></head>" +
                        "<style type=\"text/css\">\n" +
                        "    body {word-break: break-all; word-break: break-word}\n" +
                        "    h1 {font-size:large; word-break: break-all; word-break: break-word}\n" +
                        "    h2 {font-size:medium; word-break: break-all; word-break: break-word}\n" +
                        "</style>"

        val footerHtml =
                "</body></html>"
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TicketConversation>() {
            // Identity is decided by username alone, so consecutive messages from one user compare
            // as the same item. areContentsTheSame then decides whether that row is rebound.
            override fun areItemsTheSame(
                    oldConcert: TicketConversation, newConcert: TicketConversation
            ): Boolean = oldConcert.username == newConcert.username

            // Uses TicketConversation's equals, and a false result makes DiffUtil rebind that row.
            override fun areContentsTheSame(oldConcert: TicketConversation, newConcert: TicketConversation): Boolean =
                    oldConcert == newConcert
        }
    }
}
