/*
 * Opens the attachments viewer for one attachment URI when run, taking the context from the
 * fragment that owns the message attachment view.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import com.dorvalin.freshconnect.attachmentsViewer.AttachmentsViewerActivity

internal class OpenAttachmentRunnable(
    private val attachmentUri: Uri,
    private val messagesFragment: MessagesFragment
) : Runnable {
    override fun run() {
        val attachmentView = messagesFragment.messageAttachmentView
        val context = attachmentView.fragment.requireContext()
        // The URI travels as the data of an otherwise empty Intent, and the launch goes through
        // observeActivityResult on the attachment view.
        val intent = Intent()
        intent.data = attachmentUri
        attachmentView.observeActivityResult(
            AttachmentsViewerActivity.createIntent(
                context,
                intent,
                AttachmentsViewerActivity.OpenMode.MODE_NONE
            )
        )
    }
}
