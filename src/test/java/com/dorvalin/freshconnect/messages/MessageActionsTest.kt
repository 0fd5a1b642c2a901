/*
 * Robolectric tests cover the actions taken on single messages in group 201: reply, mention, retry
 * or delete after a failed send, and copy. Rows are found by their text with rowOf. longPress
 * synthesises touch events and advances the main looper past the long-press timeout to start the
 * fragment's action mode. action then reads that mode from the fragment's private actionMode field
 * by reflection and runs items from its menu, so action works only after longPress. Send failures
 * are queued with BackendServer.failNext before the send they should hit.
 */
package com.dorvalin.freshconnect.messages

import android.content.ClipboardManager
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dorvalin.backend.server.BackendServer
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import unnamed.MessagesFragment
import unnamed.R

/** What is done to single messages: reply, mention, retry and delete, copy. */
@RunWith(RobolectricTestRunner::class)
class MessageActionsTest {

    /**
     * Signs in, opens group 201, and waits until a known message has a row, so later lookups by
     * text find loaded rows.
     */
    private fun openPrinterGroup(): MessagesFragment {
        signInWithLists()
        return openGroup("201", "Printer on floor 3 is offline").also { page ->
            awaitUntil("the messages") { page.shownTexts().any { it.startsWith("Reset done") } }
        }
    }

    /** Long-presses the row showing [text], which selects it and starts the action mode. */
    private fun MessagesFragment.longPress(text: String) {
        val row = rowOf(text)!!
        val list = list()
        // Targets the centre of the row, in the list's coordinates.
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        list.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, x, y, 0))
        // Advancing the main looper 100 ms past the long-press timeout between down and up lets
        // the long-press fire before the release.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100L, java.util.concurrent.TimeUnit.MILLISECONDS)
        list.dispatchTouchEvent(MotionEvent.obtain(0L, 1000L, MotionEvent.ACTION_UP, x, y, 0))
        // The action mode is confirmed through the fragment's private actionMode field, read by
        // reflection.
        awaitUntil("the action mode") { ReflectionHelpers.getField<Any?>(this, "actionMode") != null }
    }

    private fun MessagesFragment.action(id: Int) {
        val mode = ReflectionHelpers.getField<android.view.ActionMode>(this, "actionMode")
        // Runs the action-mode menu item with this id as if it had been tapped.
        mode.menu.performIdentifierAction(id, 0)
    }

    @Test
    fun aReplyQuotesItsOriginalAndJumpsToIt() {
        val page = openPrinterGroup()
        page.longPress("It is in the vault, I will reset it.")
        page.action(R.id.menuMessageReply)
        // The reply bar shows while the reply is being written and must be gone once it is sent.
        assertEquals(View.VISIBLE, page.findCachedView(R.id.layoutReplyTextLayout)!!.visibility)
        page.send("Which vault?")
        // The new row must show both its own text and the quoted original.
        awaitUntil("the reply") { page.rowOf("Which vault?")?.let { texts(it).contains("It is in the vault, I will reset it.") } == true }
        assertEquals(View.GONE, page.findCachedView(R.id.layoutReplyTextLayout)!!.visibility)

        page.rowOf("Which vault?")!!.findViewById<View>(R.id.rightReplyLinearLayout).performClick()
        // rowOf returns the oldest row showing a text, so this finds the original and not the
        // reply quoting it.
        awaitUntil("the original highlighted") { page.rowOf("It is in the vault, I will reset it.")?.isActivated == true }
    }

    @Test
    fun aMentionIsChosenFromTheMembersAndSent() {
        val page = openPrinterGroup()
        val input = page.findCachedView(R.id.messageEditText) as EditText
        input.setText("Ping ")
        // The cursor is moved to the end so that "@" is inserted after "Ping ".
        input.setSelection(input.text.length)
        input.text.insert(input.selectionStart, "@")
        val mentions = page.findCachedView(R.id.mentionsList) as RecyclerView
        // Members are matched ignoring case, but the row must show "Bruno Keller" with capitals.
        awaitUntil("the members to mention") { mentions.visibility == View.VISIBLE && (0 until mentions.childCount).any { texts(mentions.getChildAt(it)).any { it.contains("Bruno", ignoreCase = true) } } }
        val bruno = (0 until mentions.childCount).map { mentions.getChildAt(it) }.first { texts(it).any { it.contains("Bruno", ignoreCase = true) } }
        assertTrue("names keep their capitals", texts(bruno).contains("Bruno Keller"))
        bruno.performClick()
        // The inserted mention is lowercase and ends with a space.
        assertEquals("Ping @bruno ", input.text.toString())
        page.findCachedView(R.id.sendMessage)!!.performClick()
        // The row is matched on "Ping @bruno" exactly, without the trailing space the input held.
        awaitUntil("the mention sent") { page.shownTexts().contains("Ping @bruno") }
    }

    @Test
    fun aFailedMessageIsRetriedOrDeleted() {
        val page = openPrinterGroup()
        BackendServer.failNext("sendMessageViaApi", 500)
        page.send("First try")
        // After the failed send, the row shows a visible retry button.
        awaitUntil("the failed row") { page.rowOf("First try")?.findViewById<View>(R.id.retryMsgButtonRight)?.visibility == View.VISIBLE }
        page.rowOf("First try")!!.findViewById<View>(R.id.retryMsgButtonRight).performClick()
        // After retry, the row must no longer show the retry label.
        awaitUntil("the row sent") { page.rowOf("First try")?.let { texts(it).contains(page.getString(R.string.retry)) } == false }

        BackendServer.failNext("sendMessageViaApi", 500)
        page.send("Never mind")
        // This second failure is deleted instead of retried.
        awaitUntil("the failed row") { page.rowOf("Never mind")?.findViewById<View>(R.id.deleteMsgButtonRight)?.visibility == View.VISIBLE }
        page.rowOf("Never mind")!!.findViewById<View>(R.id.deleteMsgButtonRight).performClick()
        awaitUntil("the row gone") { page.rowOf("Never mind") == null }
        // Only the retried message remains, and it appears only once.
        assertEquals(listOf("First try"), page.shownTexts().filter { it == "First try" || it == "Never mind" })
    }

    @Test
    fun aMessageIsCopied() {
        val page = openPrinterGroup()
        page.longPress("Reset done, it prints again.")
        page.action(R.id.menuCopyMessage)
        val clipboard = app().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Reset done, it prints again.", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
