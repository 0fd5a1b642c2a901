/*
 * Renders one chat message's body, send-failure colour, collapsible long text and optional date
 * header into a RecyclerView row. Subclasses supply the body, toggle-button and date TextViews.
 * bindMessage sets the text and colour, then posts a check that runs after layout and decides from
 * the line count whether to collapse the body and show the toggle. The toggle's click listener
 * flips between collapsed and expanded by reading its own label. findCachedView memoizes
 * findViewById results per id for this holder.
 */
package unnamed

import unnamed.LocalMessage.LocalMessageCompanion.SendStatus
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.HashMap

abstract class BaseMessageViewHolder(
        containerView: View,
        private val onClickText: (String) -> Unit

) : BaseSystemEventViewHolder(containerView) {

    abstract val messageText: TextView
    abstract val showMoreButton: TextView
    abstract val dateView: TextView

    /**
     * Created lazily on the first findCachedView call. It is separate from the parent class's
     * private cache of the same name.
     */
    private var viewCache: HashMap<Int, View?>? = null


    open fun bindMessage(message: ChatMessage) {

        // Stores the holder's text-click callback on the message object itself.
        message.onClickText = onClickText


        messageText.run {

            movementMethod = LinkMovementMethod.getInstance()
            // A recycled holder may still carry the expanded or ellipsized state of the previous
            // message, so both are reset before the new text goes in.
            setEllipsize(null)
            maxLines = 10

            text = message.messageBodySpan


            if (message.message.sendStatus == SendStatus.FAILED) {
                setTextColor(ContextCompat.getColor(context, R.color.colorRed))
            } else {
                setTextColor(ContextCompat.getColor(context, android.R.color.black))
            }

            // lineCount is only meaningful once the new text has been laid out, hence the post.
            // Example: a body that wraps to 14 lines gets END ellipsis, a 10-line cap and the
            // "show more" label; a 6-line body hides the button and removes the cap.
            post {
                if (lineCount > 10) {
                    setEllipsize(TextUtils.TruncateAt.END)
                    maxLines = 10
                    showMoreButton.visibility = View.VISIBLE
                    showMoreButton.setText(R.string.AttachmentItemView_show_more)
                } else {
                    showMoreButton.visibility = View.GONE
                    maxLines = Int.MAX_VALUE
                }
            }
        }

        showMoreButton.setOnClickListener {
            // The collapsed or expanded state is read from the button's label, so every path that
            // shows the button must set one of these two strings.
            if (showMoreButton.text == containerView.context.getString(R.string.AttachmentItemView_show_more)) {
                showMoreButton.setText(R.string.AttachmentItemView_show_less)
                messageText.maxLines = Int.MAX_VALUE
                messageText.setEllipsize(null)
            } else {
                showMoreButton.setText(R.string.AttachmentItemView_show_more)
                messageText.maxLines = 10
                messageText.setEllipsize(TextUtils.TruncateAt.END)
            }
        }


        // The date appears only on the first message of a sequence, and never on a failed one.
        if (message.message.isNewSequence && message.message.sendStatus != SendStatus.FAILED) {
            dateView.visibility = View.VISIBLE
            dateView.text = message.createdAt

        } else {
            dateView.visibility = View.GONE
        }

    }

    /**
     * A null lookup result is stored, but because the test is on the value, the next call looks it
     * up again.
     */
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            cachedView = containerView.findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }


}
