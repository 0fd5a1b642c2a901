package unnamed

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

interface ReplyView {
    val replyLayout: LinearLayout
    val innerMessage: TextView
    val innerName: TextView
    val context2: Context
    val onClickReplyLayout: (Int, Boolean) -> Unit

    /**
     * A non-blank annotation body selects the reply drawable, a fixed name and a five-line body cap;
     * otherwise the blue drawable and the replied message's sender name and text are shown.
     */
    fun bindContent(message: ChatMessage) {
        if (message.message.annotation.annotationBody.isNotBlank()) {
            replyLayout.background = ContextCompat.getDrawable(
                context2,
                AppResources.Drawable.replyLayoutDrawable
            )
            innerName.setText(AppResources.String.product_plans_at_document_level)
            innerMessage.maxLines = 5
            innerMessage.text = message.message.annotation.annotationBody
        } else {
            replyLayout.background = ContextCompat.getDrawable(
                context2,
                AppResources.Drawable.blueReplyLayoutDrawable
            )
            innerName.maxLines = 1
            innerName.text = message.message.replyDetails.replyName
            innerMessage.text = message.message.replyDetails.replyBody
        }
    }

    fun bindClickToggle(message: ChatMessage, position: Int) {
        replyLayout.setOnClickListener {
            // With quoted text the callback handles the click; otherwise the inner message expands or collapses
            if (message.message.replyDetails.replyBody.isNotBlank()) {
                onClickReplyLayout(position, true)
            } else {
                // Five is the collapsed cap; any other value counts as expanded, so taps alternate
                // between five and Integer.MAX_VALUE.
                if (innerMessage.maxLines == 5) {
                    innerMessage.maxLines = Integer.MAX_VALUE
                } else {
                    innerMessage.maxLines = 5
                }
                onClickReplyLayout(position, false)
            }
        }
    }

    companion object
}
