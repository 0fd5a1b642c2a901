/*
 * Shows an outgoing message's send status, revealing the retry/delete group on failure, and binds
 * those buttons to the message's id.
 */
package unnamed

import unnamed.LocalMessage.LocalMessageCompanion.SendStatus
import android.view.View
import android.widget.TextView

interface RightMessageBindable {
    val statusText: TextView
    val retryButton: TextView
    val deleteButton: TextView
    val notSendGroup: androidx.constraintlayout.widget.Group

    val onClickRetry: (String) -> Unit
    val onClickDelete: (String) -> Unit


    fun bindSendStatus(message: ChatMessage) {
        // In the else branch statusText keeps whatever visibility it had before, which may carry
        // over from a recycled row.
        when (message.message.sendStatus) {
            SendStatus.FAILED -> {
                notSendGroup.visibility = View.VISIBLE
                statusText.visibility = View.GONE

            }
            SendStatus.SENDING -> {
                notSendGroup.visibility = View.GONE
                statusText.visibility = View.VISIBLE
                statusText.setText(R.string.sending)
            }
            else -> {
                notSendGroup.visibility = View.GONE
            }
        }


        // Listeners are replaced on every bind, so each one captures the id of the message
        // currently shown.
        retryButton.setOnClickListener { onClickRetry(message.message.id) }
        deleteButton.setOnClickListener { onClickDelete(message.message.id) }
    }

}
