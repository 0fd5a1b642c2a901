package com.dorvalin.freshconnect.messages

import android.content.ClipboardManager
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import unnamed.MessagesFragment
import unnamed.R

/** What is done to single messages: reply, copy. */
@RunWith(RobolectricTestRunner::class)
class MessageActionsTest {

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
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        list.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, x, y, 0))
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100L, java.util.concurrent.TimeUnit.MILLISECONDS)
        list.dispatchTouchEvent(MotionEvent.obtain(0L, 1000L, MotionEvent.ACTION_UP, x, y, 0))
        awaitUntil("the action mode") { ReflectionHelpers.getField<Any?>(this, "actionMode") != null }
    }

    private fun MessagesFragment.action(id: Int) {
        val mode = ReflectionHelpers.getField<android.view.ActionMode>(this, "actionMode")
        mode.menu.performIdentifierAction(id, 0)
    }

    @Test
    fun aReplyQuotesItsOriginalAndJumpsToIt() {
        val page = openPrinterGroup()
        page.longPress("It is in the vault, I will reset it.")
        page.action(R.id.menuMessageReply)
        assertEquals(View.VISIBLE, page.findCachedView(R.id.layoutReplyTextLayout)!!.visibility)
        page.send("Which vault?")
        awaitUntil("the reply") { page.rowOf("Which vault?")?.let { texts(it).contains("It is in the vault, I will reset it.") } == true }
        assertEquals(View.GONE, page.findCachedView(R.id.layoutReplyTextLayout)!!.visibility)

        page.rowOf("Which vault?")!!.findViewById<View>(R.id.rightReplyLinearLayout).performClick()
        awaitUntil("the original highlighted") { page.rowOf("It is in the vault, I will reset it.")?.isActivated == true }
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
