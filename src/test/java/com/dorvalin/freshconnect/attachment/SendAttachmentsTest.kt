package com.dorvalin.freshconnect.attachment

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProviders
import com.dorvalin.backend.server.BackendServer
import com.dorvalin.freshconnect.appinfo.AppInfoActivity
import com.dorvalin.freshconnect.domain.messages.SendMultiAttachmentIntentService
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import com.dorvalin.freshconnect.login.signIn
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import unnamed.ChatMessage
import unnamed.ConversationFeedViewModel
import unnamed.ConversationViewModel2
import unnamed.LocalAttachment
import unnamed.LocalMessage.LocalMessageCompanion.SendStatus

/** Sending picked files: the upload service, its use cases and the backend stand-in, seen in the conversation's rows. */
@RunWith(RobolectricTestRunner::class)
class SendAttachmentsTest {

    private val screen by lazy { Robolectric.buildActivity(AppInfoActivity::class.java).setup().get() }

    /** The rows of conversation 201 as the conversation screen lists them, after the feed stored it. */
    private fun conversationRows(): () -> List<ChatMessage> {
        signIn()
        val feed = ViewModelProviders.of(screen, screen.viewModelFactory).get(ConversationFeedViewModel::class.java)
        val conversations = feed.conversationStream.pagedList.apply { observeForever { } }
        feed.dispatch(ConversationFeedViewModel.UiAction.Refresh)
        awaitUntil("the conversation") { conversations.value?.size == 1 }
        val rows = ViewModelProviders.of(screen, screen.viewModelFactory).get(ConversationViewModel2::class.java)
            .observeMessages("201").pagedList.apply { observeForever { } }
        return { rows.value.orEmpty().filterNotNull() }
    }

    /** Runs the upload work for the files as the job scheduler hands it to the service. */
    private fun send(vararg names: String) {
        val items = names.mapIndexed { i, name ->
            val file = File(app().filesDir, name).apply { writeText("content of $name") }
            LocalAttachment(i, name, file.length(), Uri.fromFile(file))
        }
        val work = Intent().putParcelableArrayListExtra(SendMultiAttachmentIntentService.EXTRA_ATTACHMENTS, ArrayList(items))
            .putExtra(SendMultiAttachmentIntentService.EXTRA_CONVERSATION_ID, "201")
        val service = Robolectric.buildService(SendMultiAttachmentIntentService::class.java).create().get()
        ReflectionHelpers.callInstanceMethod<Unit>(service, "onHandleWork", ClassParameter.from(Intent::class.java, work))
    }

    private fun List<ChatMessage>.attachment(name: String) = firstOrNull { it.message.attachmentDetails.name == name }?.message

    @Test
    fun eachFileIsUploadedAndSentAsAnAttachmentRow() {
        val rows = conversationRows()
        send("report.pdf", "photo.jpg")

        awaitUntil("both rows sent") { listOf("report.pdf", "photo.jpg").all { rows().attachment(it)?.sendStatus == SendStatus.SEND } }
        val sent = rows().attachment("report.pdf")!!
        assertEquals("4", sent.messageType)
        assertEquals("content of report.pdf".length.toString(), sent.attachmentDetails.fileSize)
        assertEquals(true, sent.attachmentDetails.downloadLink.startsWith("https://acme.workspace.example/attachments/"))
    }

    @Test
    fun aFailedUploadMarksOnlyItsRowFailed() {
        val rows = conversationRows()
        BackendServer.failNext("uploadFile", 500)
        send("lost.txt")
        awaitUntil("the failed row") { rows().attachment("lost.txt")?.sendStatus == SendStatus.FAILED }

        send("kept.txt")
        awaitUntil("the next file sent") { rows().attachment("kept.txt")?.sendStatus == SendStatus.SEND }
        assertEquals(SendStatus.FAILED, rows().attachment("lost.txt")!!.sendStatus)
    }
}
