/*
 * Robolectric tests open the conversation screen the way the app does and check what it shows and
 * sends: first messages, older pages, titles, creating a conversation, sending, drafts, unread
 * resets and the rating prompt. JobQueue is installed as a shadow, so background work is held and
 * run explicitly with runQueuedWork. This lets a test decide when the unread-reset service runs.
 * Screens are opened through signInWithLists, openGroup and openDirect, and what is shown is read
 * with shownTexts, which lists row texts newest first.
 */
package com.dorvalin.freshconnect.messages

import com.dorvalin.backend.server.BackendServer
import com.dorvalin.freshconnect.attachment.JobQueue
import com.dorvalin.freshconnect.attachment.runQueuedWork
import com.dorvalin.freshconnect.backend.model.Conversation
import com.dorvalin.freshconnect.domain.conversation.ResetUnreadCountIntentService
import com.dorvalin.freshconnect.login.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import org.junit.Test
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.dorvalin.freshconnect.conversation.ConversationActivity
import com.dorvalin.freshconnect.login.app
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.R

/** The conversation screen as the app opens it, signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [JobQueue::class])
class ConversationScreenTest {

    @Test
    fun openingAGroupShowsItsMessages() {
        signInWithLists()
        val messages = openGroup("201", "Printer on floor 3 is offline")
        // Matches use text prefixes.
        awaitUntil("the messages") { messages.shownTexts().any { it.startsWith("Reset done, it print") } }
        val texts = messages.shownTexts()
        // The list of texts is passed as the assertion message, so a failure shows what was on
        // screen.
        assertTrue(texts.toString(), texts.any { it.startsWith("Anyone knows the adm") })
    }

    @Test
    fun olderPagesLoadWhenScrollingUp() {
        signInWithLists()
        val messages = openDirect("204", 3L)
        // The first page is counted against BackendServer.PAGE_SIZE, and the oldest message must
        // not be shown yet.
        awaitUntil("the newest page") { messages.list().adapter!!.itemCount >= BackendServer.PAGE_SIZE }
        assertFalse(messages.shownTexts().any { it.startsWith("Shift starts, queue") })
        awaitUntil("the oldest message") {
            // Each poll scrolls to the last adapter position, which is the oldest row in the
            // reversed list. This makes older pages load until the oldest message appears.
            messages.list().scrollToPosition(messages.list().adapter!!.itemCount - 1)
            messages.shownTexts().any { it.startsWith("Shift starts, queue") }
        }
    }

    @Test
    fun openingADmShowsItsMessages() {
        signInWithLists()
        val messages = openDirect("202", 2L)
        messages.awaitLoaded("Sure, no problem.")
        val title = messages.requireActivity().findViewById<TextView>(R.id.toolbarTitle)
        // No title is passed for this DM, so the toolbar text has to come from the other member's
        // name.
        awaitUntil("the title made from its member") { title.text.toString() == "Bruno Keller" }
    }

    @Test
    fun aNewConversationStartsWithItsFirstMessage() {
        signInWithLists()
        // A blank id with a type, title and user id opens a conversation that does not exist yet.
        // The test then waits for conversationId to become non-blank after the first send.
        val messages = openDirect("", 3L, "Chiara Russo", "103")
        messages.send("Hello Chiara")
        awaitUntil("the created conversation") { messages.conversationId.isNotBlank() }
        awaitUntil("the first message") { messages.shownTexts().contains("Hello Chiara") }
    }

    @Test
    fun aSentTextShowsAsSentAndAnEmptyOneIsNotSent() {
        signInWithLists()
        val messages = openGroup("201", "Printer on floor 3 is offline")
        awaitUntil("the messages") { messages.shownTexts().any { it.startsWith("Reset done") } }
        // A blank text is sent first. Only the exact row count checked below catches a row added
        // for it.
        messages.send("   ")
        messages.send("Thanks, it works")
        // The sending label must be gone too, so the row counted is the finished one and not a
        // pending one.
        awaitUntil("the sent message") { messages.shownTexts().contains("Thanks, it works") && !messages.shownTexts().contains(messages.getString(R.string.sending)) }
        assertEquals(4, messages.list().adapter!!.itemCount)
    }

    @Test
    fun aDraftIsKeptWhileTheSessionLives() {
        signInWithLists()
        // The first screen is built directly so it can be torn down through pause, stop and
        // destroy. The text typed there must reappear in a new screen for the same group.
        val screen = Robolectric.buildActivity(ConversationActivity::class.java,
            ConversationActivity.createIntent(app(), "201", "Printer on floor 3 is offline")).setup()
        (screen.get().messagesPage().findCachedView(R.id.messageEditText) as EditText).setText("Half written")
        screen.pause().stop().destroy()
        val input = openGroup("201", "Printer on floor 3 is offline").findCachedView(R.id.messageEditText) as EditText
        awaitUntil("the draft") { input.text.toString() == "Half written" }
    }

    @Test
    fun openingAConversationOrReturningToItsMessagesTabMarksItReadOnTheServer() {
        signInWithLists()
        // Decodes the server's stored conversation bytes and reads their unread count.
        val unread = { id: String -> Conversation.ADAPTER.decode(BackendServer.getConversation(id)).unread_Message_Count }
        // Bruno writes in the DM; opening it marks it read.
        BackendServer.deliverMessage("202", "102", "Are you there?")
        assertEquals(1L, unread("202"))
        openDirect("202", 2L).awaitLoaded("Are you there?")
        // Opening the DM queued the reset service under JobQueue; running it here is what sends
        // the reset to the server.
        runQueuedWork(ResetUnreadCountIntentService::class.java)
        awaitUntil("the DM read on the server") { unread("202") == 0L }

        // The group starts with one unread message on the server.
        assertEquals(1L, unread("201"))
        val page = openGroup("201", "Printer on floor 3 is offline")
        page.awaitLoaded("Reset done, it prints again.")
        // Without the opening's reset, the tickets tab, then back: the messages page, visible
        // again, resets the unread count.
        JobQueue.works.clear()
        val pager = page.requireActivity().findViewById<ViewPager>(R.id.conversationViewPager)
        pager.currentItem = 1
        pager.currentItem = 0
        runQueuedWork(ResetUnreadCountIntentService::class.java)
        awaitUntil("read on the server") { unread("201") == 0L }
    }

    @Test
    fun theFifthMessageSentAsksForARatingWhoseYesOpensTheStorePage() {
        signInWithLists()
        val messages = openGroup("201", "Printer on floor 3 is offline")
        messages.awaitLoaded("Reset done, it prints again.")
        // Reads the current alert on every call, so each check sees the dialog showing at that
        // moment.
        val prompt = { latestShowing() as? AlertDialog }
        for (i in 1..5) {
            // No alert may show before any of the five sends.
            assertNull(prompt())
            messages.send("Update $i")
            // Each poll scrolls to position 0, the newest row in the reversed list, so the message
            // just sent is in view.
            awaitUntil("message $i sent") { messages.list().scrollToPosition(0); messages.shownTexts().contains("Update $i") && !messages.shownTexts().contains(messages.getString(R.string.sending)) }
        }
        // The first alert's positive button leads to a second alert; both are identified by raw
        // string resource ids.
        awaitUntil("the prompt") { prompt()?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == messages.getString(2131624172) }
        prompt()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitUntil("the rating dialog") { prompt()?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == messages.getString(2131624173) }
        // The second alert's positive button is expected to start an activity whose data is the
        // market URI for this package.
        prompt()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var store: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in store once
        // found.
        awaitUntil("the store page") { store = shadowOf(app()).nextStartedActivity; store != null }
        assertEquals("market://details?id=${app().packageName}", store!!.dataString)
    }
}
