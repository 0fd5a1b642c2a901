/*
 * Sends, downloads and opens files in the conversation "201" through its MessagesFragment, with
 * the upload service run by hand. The JobQueue shadow records each piece of work the app enqueues
 * to a JobIntentService, and runQueuedWork takes that work off the record and runs it. So
 * sendFromGallery means answering the chooser, then running the upload. Tests then wait on the
 * conversation's paged rows, looked up by attachment name, or on the intents the app starts to
 * show a file.
 */
package com.dorvalin.freshconnect.attachment

import android.app.Activity
import android.app.job.JobInfo
import android.app.job.JobWorkItem
import android.content.ClipDescription
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import androidx.core.content.FileProvider
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dorvalin.backend.server.BackendServer
import com.dorvalin.freshconnect.R
import com.dorvalin.freshconnect.attachmentChooser.AttachmentChooserActivity
import com.dorvalin.freshconnect.attachmentsViewer.AttachmentsViewerActivity
import androidx.core.app.JobIntentService
import androidx.test.platform.app.InstrumentationRegistry
import com.dorvalin.freshconnect.domain.messages.SendMultiAttachmentIntentService
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import com.dorvalin.freshconnect.messages.list
import com.dorvalin.freshconnect.messages.openGroup
import com.dorvalin.freshconnect.messages.signInWithLists
import com.dorvalin.freshconnect.utils.attachment.EditTextWithAttachmentListener
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import android.widget.ImageView
import com.dorvalin.freshconnect.imageViewer.ImageViewerActivity
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.dorvalin.freshconnect.notification.runJob
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler
import unnamed.ConversationViewModel2
import unnamed.LocalAttachment
import unnamed.LocalMessage.LocalMessageCompanion.SendStatus
import unnamed.MessagesFragment

/** The job scheduler keeping the work it is handed, so a test can run it as the system would. */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class JobQueue : ShadowJobScheduler.ShadowJobSchedulerImpl() {
    /**
     * Enqueues as the stock shadow does, and also records the service's class name with the work's
     * intent.
     */
    @Implementation
    override fun enqueue(job: JobInfo, work: JobWorkItem): Int = super.enqueue(job, work).also { works += job.service.className to work.intent }

    companion object {
        /**
         * A copy-on-write list, so runQueuedWork can filter and remove over it while an enqueue
         * appends, without a ConcurrentModificationException.
         */
        val works = CopyOnWriteArrayList<Pair<String, Intent>>()
    }
}

/** Runs the work the app enqueued for [service] so far, as the job scheduler hands it over (on a worker thread). */
fun runQueuedWork(service: Class<out JobIntentService>) {
    // Waits for at least one piece of work for the service, since the app may enqueue it after the
    // triggering call has returned.
    awaitUntil("work for ${service.simpleName}") { JobQueue.works.any { it.first == service.name } }
    // Taken work is removed from the record, so a later call never runs it twice; work for other
    // services stays.
    val works = JobQueue.works.filter { it.first == service.name }.also { JobQueue.works.removeAll(it) }
    works.forEach { runJob(service, it.second) }
}

/** Files in a conversation: sent from the composer through the upload service, downloaded and opened from their rows. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [JobQueue::class])
class SendAttachmentsTest {

    private lateinit var messages: MessagesFragment

    @Before
    fun openConversation() {
        // Signs in with the lists loaded, then opens the group conversation "201" and keeps its
        // MessagesFragment.
        signInWithLists()
        messages = openGroup("201", "Printer on floor 3 is offline")
    }

    /** Left once the test is done, so that no upload or download ending later lays out its rows while the next test's app is set up. */
    @After
    fun leaveConversation() = InstrumentationRegistry.getInstrumentation().run {
        // finish comes before the lifecycle calls, so the activity is already finishing when it
        // pauses, stops and is destroyed.
        screen.finish()
        callActivityOnPause(screen)
        callActivityOnStop(screen)
        callActivityOnDestroy(screen)
    }

    /**
     * requireActivity throws if the fragment has no activity, so this is only read while the
     * conversation is open.
     */
    private val screen get() = messages.requireActivity()

    /** The rows the conversation screen lists, newest first. */
    private val rows by lazy {
        // Built once per test from the fragment's own factory; observing forever keeps the paged
        // list loading and its value current.
        ViewModelProviders.of(messages, messages.viewModelFactory).get(ConversationViewModel2::class.java)
            .observeMessages("201").pagedList.apply { observeForever { } }
    }

    /**
     * filterNotNull skips paged-list placeholders; the result is null while no loaded row carries
     * that attachment name.
     */
    private fun row(name: String) = rows.value.orEmpty().filterNotNull().firstOrNull { it.message.attachmentDetails.name == name }?.message

    private fun files(vararg names: String) = ArrayList(names.mapIndexed { i, name ->
        val file = File(app().filesDir, name).apply {
            // A .png name gets a real 8 by 8 PNG image; any other name gets text.
            if (name.endsWith(".png")) ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this)
            else writeText("content of $name".padEnd(if (name.startsWith("big")) 4 shl 20 else 0, '.'))
        }
        // Ids start at 0 and the size is the file's real length: "report.pdf" holds "content of
        // report.pdf", 21 bytes, while a name starting with "big" is padded with dots to 4 shl 20
        // = 4194304 bytes.
        LocalAttachment(i, name, file.length(), Uri.fromFile(file))
    })

    /** The next file handed to another app to show. */
    private fun opened(): Intent {
        var open: Intent? = null
        // Drains the started activities until one with ACTION_VIEW; any other intents taken on the
        // way are dropped. open carries the match out of the lambda.
        awaitUntil("the file opened") { open = generateSequence { shadowOf(app()).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }; open != null }
        return open!!
    }

    /** Picks [names] from the gallery option of the composer and sends them from the preview. */
    private fun sendFromGallery(vararg names: String) {
        // The attachment button is enabled once the conversation can be sent to, so the gallery
        // tap is not made too early.
        awaitUntil("the channel") { screen.findViewById<View>(R.id.attachmentImageButton).isEnabled }
        screen.findViewById<View>(R.id.gallaryImageView).performClick()
        // The gallery tap must start the chooser for result; the chooser itself is never run, its
        // answer is supplied directly.
        val chooser = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(AttachmentChooserActivity::class.java.name, chooser.component!!.className)
        // The composer takes the picked files under "attachmentResultArrayList"; the upload work
        // it enqueues is then run.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("attachmentResultArrayList", files(*names)))
        runQueuedWork(SendMultiAttachmentIntentService::class.java)
    }

    @Test
    fun filesPickedInTheConversationAreUploadedAndSentAsRows() {
        sendFromGallery("report.pdf", "photo.jpg")

        awaitUntil("both rows sent") { listOf("report.pdf", "photo.jpg").all { row(it)?.sendStatus == SendStatus.SEND } }
        assertEquals("4", row("report.pdf")!!.messageType)
        // The stored size is the text's length as a string, "21".
        assertEquals("content of report.pdf".length.toString(), row("report.pdf")!!.attachmentDetails.fileSize)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFileOverThreeMegabytesThatIsNoPictureIsSentAsItIs() {
        sendFromGallery("big.pdf")

        awaitUntil("the row sent") { row("big.pdf")?.sendStatus == SendStatus.SEND }
        // 4194304 bytes: the file is no picture, so it is expected at its full padded size.
        assertEquals((4 shl 20).toString(), row("big.pdf")!!.attachmentDetails.fileSize)
    }

    @Test
    fun aFailedUploadMarksOnlyItsRowFailed() {
        // The next uploadFile call answers 500, so only the first upload should meet it.
        BackendServer.failNext("uploadFile", 500)
        sendFromGallery("lost.txt", "kept.txt")

        // lost.txt must fail while kept.txt is sent, so a failed upload marks its own row and no
        // other.
        awaitUntil("the rows") { row("lost.txt")?.sendStatus == SendStatus.FAILED && row("kept.txt")?.sendStatus == SendStatus.SEND }
    }

    @Test
    fun aSentFileRowDownloadsTheFileAndATapOpensIt() {
        sendFromGallery("report.pdf")
        awaitUntil("the sent row") { row("report.pdf")?.sendStatus == SendStatus.SEND }
        // The next pick reloads the conversation from the server: the row now holds the uploaded file's link
        sendFromGallery("next.txt")

        // The download is expected as "<row id>_report.pdf" in the app's external Download/201
        // folder.
        val file = File(app().getExternalFilesDir("Download/201"), "${row("report.pdf")!!.id}_report.pdf")
        awaitUntil("the download") { file.isFile }
        assertEquals("content of report.pdf", file.readText())

        val list = messages.list()
        // Looks through laid-out children only, so it returns null until the row is on screen.
        val attachment = { (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.attachImageRightName)?.text?.toString() == "report.pdf" }?.findViewById<View>(R.id.attachImageRightLayout) }
        awaitUntil("the row") { attachment() != null }
        attachment()!!.performClick()
        val open = opened()
        assertEquals("application/pdf", open.type)
        // The opened data is a content uri that the content resolver reads back as the downloaded
        // text.
        assertEquals("content of report.pdf", app().contentResolver.openInputStream(open.data!!)!!.reader().readText())
    }

    @Test
    fun aSentPictureTappedShowsFullScreenFromItsLink() {
        sendFromGallery("photo.png")
        awaitUntil("the sent row") { row("photo.png")?.sendStatus == SendStatus.SEND }
        sendFromGallery("next.txt")
        val list = messages.list()
        val picture = { (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.attachImageRightName)?.text?.toString() == "photo.png" }?.findViewById<View>(R.id.attachImageRightLayout) }
        // The tap waits until the row holds a download link, which it gets after the reload the
        // second send causes.
        awaitUntil("the row with its link") { picture() != null && row("photo.png")!!.attachmentDetails.downloadLink.isNotBlank() }
        picture()!!.performClick()
        var viewer: Intent? = null
        // Drains started activities until the image viewer's, keeping the last one read in viewer.
        awaitUntil("the viewer") { viewer = shadowOf(app()).nextStartedActivity; viewer?.component?.className == ImageViewerActivity::class.java.name }
        // The viewer is built from the intent the app started, so it loads the picture from what
        // that intent carries.
        val image = Robolectric.buildActivity(ImageViewerActivity::class.java, viewer).setup().get().findViewById<ImageView>(R.id.attachmentImageView)
        awaitUntil("the picture") { image.drawable != null }
    }

    @Test
    fun anImageFromTheKeyboardOpensThePreview() {
        val editor = EditorInfo()
        // onCreateInputConnection fills editor, which is then handed to commitContent along with
        // the connection.
        val input = screen.findViewById<EditTextWithAttachmentListener>(R.id.messageEditText).onCreateInputConnection(editor)
        // A keyboard hands over an image of its own content provider
        val sticker = File(app().getExternalFilesDir(null), "sticker.png").apply { writeBytes(byteArrayOf(7, 7, 7)) }

        // The committed content is a FileProvider uri of the app's own authority for the
        // three-byte sticker file.
        InputConnectionCompat.commitContent(input, editor, InputContentInfoCompat(FileProvider.getUriForFile(app(),
            "com.dorvalin.freshconnect.provider", sticker), ClipDescription("sticker", arrayOf("image/png")), null), 0, null)

        awaitUntil("the preview") { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val preview = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(AttachmentsViewerActivity::class.java.name, preview.component!!.className)
        // The preview gets the image as the data of an Intent under "attachmentsData", readable
        // back through the content resolver.
        val image = preview.getParcelableExtra<Intent>("attachmentsData")!!.data!!
        assertEquals(listOf<Byte>(7, 7, 7), app().contentResolver.openInputStream(image)!!.readBytes().toList())
    }

    @Test
    fun aTicketAttachmentDownloadsAndOpensOnTap() {
        // Page 1 of the pager is the tickets page.
        screen.findViewById<ViewPager>(R.id.conversationViewPager).currentItem = 1
        val tickets = screen.findViewById<RecyclerView>(R.id.ticketRecyclerView)
        // The first attachment of the first ticket, from the ticket row's nested RecyclerView;
        // null until both rows are bound.
        val file = { tickets.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<RecyclerView>(R.id.ticketAttachmentRecyclerView)
            ?.findViewHolderForAdapterPosition(0)?.itemView }
        awaitUntil("the ticket's file") { file() != null }

        file()!!.performClick()
        val open = opened()
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("text/plain", open.type)
        // The opened content is read back as text, so the file had been fetched before it was
        // handed out.
        assertEquals("Status: offline\nLast job: 07:58\n", app().contentResolver.openInputStream(open.data!!)!!.reader().readText())
    }
}
