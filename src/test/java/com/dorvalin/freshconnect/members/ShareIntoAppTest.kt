/*
 * Tests sharing into the app from another app. A SEND intent reaches DmShareActivity or
 * CmShareActivity, which forwards it to SendToActivity with ShareAttributes, and choosing a chat
 * there opens that chat with the shared text or file. share checks that the manifest offers the
 * target for the intent, starts it, and returns the intent it forwards. choose lays out SendTo's
 * list, finds a row by its text and taps it with touch events. Started activities are drained
 * before each step, so only new ones are read.
 */
package com.dorvalin.freshconnect.members

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import java.time.Duration
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.dorvalin.freshconnect.conversation.ConversationActivity
import com.dorvalin.freshconnect.directmessage.DirectMessageActivity
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import com.dorvalin.freshconnect.messages.messagesPage
import com.dorvalin.freshconnect.messages.signInWithLists
import com.dorvalin.freshconnect.shareHandler.CmShareActivity
import com.dorvalin.freshconnect.shareHandler.DmShareActivity
import com.dorvalin.freshconnect.shareHandler.SendToActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R
import unnamed.ShareAttributes
import java.io.File

/** Sharing text or a file from another app: the share targets, SendTo's list, the chosen chat. */
@RunWith(RobolectricTestRunner::class)
class ShareIntoAppTest {

    /** Hands the SEND intent to the share target as the system does, and returns what it forwards. */
    private fun share(target: Class<out Activity>, send: Intent): Intent {
        // The package manager is queried as the system would query it, so a target without a
        // matching intent filter fails here.
        val targets = app().packageManager.queryIntentActivities(send, 0).map { it.activityInfo.name }
        assertTrue(targets.toString(), target.name in targets)
        // Drains earlier started activities so the check below sees only the forward.
        generateSequence { shadowOf(app()).nextStartedActivity }.toList()
        val screen = Robolectric.buildActivity(target, Intent(send).setClassName(app(), target.name)).setup().get()
        awaitUntil("the share forwarded") { shadowOf(screen).peekNextStartedActivity() != null }
        // A share target must finish once it has forwarded the share.
        assertTrue(screen.isFinishing)
        return shadowOf(screen).nextStartedActivity.also { assertEquals(SendToActivity::class.java.name, it.component!!.className) }
    }

    private fun Intent.attributes() = getParcelableExtra<ShareAttributes>("shareAttributes")!!

    /**
     * Depth-first search that returns the first TextView whose text equals the string, or null
     * when there is none.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find(text) }.firstOrNull()
        else -> null
    }

    /** Taps the row showing [title] in SendTo's list [listId] and returns the chat it opens. */
    private fun SendToActivity.choose(listId: Int, title: String): Intent {
        lateinit var row: View
        // Kept as a lambda so that each use looks the list up anew.
        val list = { findViewById<RecyclerView>(listId) }
        awaitUntil("$title in the list") {
            list()?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list()?.layout(0, 0, 1080, 2000)
            // Climbs from the matching text view to the list's direct child, which is the row
            // itself; the row's bounds then place the tap.
            list()?.find(title)?.also { found -> row = generateSequence(found) { it.parent as? View }.first { it.parent === list() } } != null
        }
        // A tap, as a finger gives it (the discussions take taps through their selection gestures).
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // Down and up share one down time and land on the row's centre, in the list's
            // coordinates.
            list().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, row.left + row.width / 2f, row.top + row.height / 2f, 0))
        // Advances the main looper by 500 ms, so click handling posted there runs before the wait
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        awaitUntil("the chat opened") { shadowOf(app()).peekNextStartedActivity() != null }
        // Among all the started activities, exactly one must carry the share attributes, and that
        // one is the chat that was opened.
        return generateSequence { shadowOf(app()).nextStartedActivity }.single { it.hasExtra("shareAttributes") }
    }

    @Test
    fun sharedTextGoesThroughTheDmListIntoTheChosenChatsInput() {
        signInWithLists()
        val sendTo = share(DmShareActivity::class.java,
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Printer fixed, see the log"))
        // The DM target sets loadDm, so SendTo lists DMs.
        assertTrue(sendTo.getBooleanExtra("loadDm", false))

        // The two share targets are told apart by their labels.
        assertEquals(setOf("Discussions", "Direct messaging"), app().packageManager.queryIntentActivities(Intent(Intent.ACTION_SEND)
            .setType("text/plain"), 0).map { it.loadLabel(app().packageManager).toString() }.toSet())

        val chat = Robolectric.buildActivity(SendToActivity::class.java, sendTo).setup().get().choose(R.id.dmRecyclerView, "Night shift")
        assertEquals("204", chat.getStringExtra("conversationId"))

        val page = Robolectric.buildActivity(DirectMessageActivity::class.java, chat).setup().get().messagesPage()
        // The shared text is placed in the message input rather than being sent.
        assertEquals("Printer fixed, see the log", (page.findCachedView(R.id.messageEditText) as EditText).text.toString())
    }

    @Test
    fun aSharedFileIsCopiedForTheDiscussionsAndOneWithoutATypeIsSharedAsTextOnly() {
        signInWithLists()
        // The types a device knows (Robolectric's table starts empty)
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain")
        // Another app's file: its type from its name, its bytes from that app's stream
        val uri = FileProvider.getUriForFile(app(), "${app().packageName}.provider",
            File(app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "printer-log.txt"))
        // The content resolver answers reads of this uri with these bytes, as the sending app
        // would.
        shadowOf(app().contentResolver).registerInputStream(uri, "paper jam at 10:02".byteInputStream())
        val sendTo = share(CmShareActivity::class.java, Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_STREAM, uri).putExtra(Intent.EXTRA_TEXT, "The log"))
        // The discussions target sets loadDm to false.
        assertFalse(sendTo.getBooleanExtra("loadDm", true))
        val copy = sendTo.attributes().shareUri!!
        // The copy sits under the app's own provider authority and keeps the .txt extension.
        assertTrue(copy.toString(), copy.toString().startsWith("content://${app().packageName}.provider/") && copy.lastPathSegment!!.endsWith(".txt"))
        // The copy is a file in the external Pictures folder, named after the uri's last segment,
        // that holds the streamed bytes.
        val copied = app().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single { it.name == copy.lastPathSegment }
        assertEquals("paper jam at 10:02", copied.readText())
        assertEquals("The log", sendTo.attributes().shareText)
        // A discussion chosen in SendTo opens with the shared file and text.
        val chat = Robolectric.buildActivity(SendToActivity::class.java, sendTo).setup().get().choose(R.id.feedsRecyclerView, "Printer on floor 3 is offline")
        assertEquals(ConversationActivity::class.java.name, chat.component!!.className)
        // The chat receives the same ShareAttributes that SendTo received.
        assertEquals(sendTo.attributes(), chat.getParcelableExtra<ShareAttributes>("shareAttributes"))

        val textOnly = share(CmShareActivity::class.java, Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://nowhere.example/item/7")).putExtra(Intent.EXTRA_TEXT, "Only words"))
        // This uri has no type and no registered stream, so no shareUri is forwarded, while the
        // text still goes through.
        assertNull(textOnly.attributes().shareUri)
        assertEquals("Only words", textOnly.attributes().shareText)
    }
}
