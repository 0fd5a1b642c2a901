/*
 * Shows the sender's name and a coloured initial badge on incoming messages, following the
 * message's sequence flags.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

interface LeftMessageBindable {

    val senderName: TextView
    val senderImage: TextView

    fun bindSenderInfo(message: ChatMessage) {
        senderName.visibility = if(message.message.isNewSequence) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the badge's space, so later bubbles in a sequence stay
        // aligned with the first.
        senderImage.visibility = if(message.message.isSequenceStart) View.VISIBLE else View.INVISIBLE
        if(message.message.isNewSequence) senderName.text = senderName.context.getString(R.string.conversationSender, if(message.message.sender.isNullOrBlank()) senderName.context.getString(R.string.MessagesAdapter_system) else message.message.sender)
        if(message.message.isSequenceStart){
            (senderImage.background.mutate() as GradientDrawable).setColor(Color.parseColor(message.userBgColor))
            // Shows the uppercased first character, e.g. sender "bob" gives "B". A null or blank
            // sender uses the system label instead.
            senderImage.text = (if(message.message.sender.isNullOrBlank()) senderImage.context.getString(R.string.MessagesAdapter_system) else message.message.sender!!)[0].toString().capitalize()
        }
    }
}
