package com.dorvalin.freshconnect.messages

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvalin.freshconnect.conversation.ConversationActivity
import com.dorvalin.freshconnect.login.awaitUntil
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.MessagesFragment
import unnamed.R

/** The conversation screen as the app opens it, signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConversationScreenTest {

    private fun openGroup(id: String, title: String): MessagesFragment {
        val screen = Robolectric.buildActivity(ConversationActivity::class.java, ConversationActivity.createIntent(app(), id, title)).setup().get()
        awaitUntil("the messages page") { screen.supportFragmentManager.fragments.any { it is MessagesFragment && it.view != null } }
        return screen.supportFragmentManager.fragments.first { it is MessagesFragment } as MessagesFragment
    }

    private fun MessagesFragment.list() = findCachedView(R.id.messagesRecyclerView) as RecyclerView

    /** The texts the list shows, newest first (the list is reversed). */
    private fun MessagesFragment.shownTexts(): List<String> = list().let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }
            .flatMap { texts(it) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { view.visibility == View.VISIBLE && it.isNotBlank() })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun openingAGroupShowsItsMessages() {
        signIn()
        val messages = openGroup("201", "Printer on floor 3 is offline")
        awaitUntil("three messages") { messages.shownTexts().any { it.startsWith("Anyone knows the adm") } }
        val texts = messages.shownTexts()
        assert(texts.any { it.startsWith("Reset done, it print") }) { texts.toString() }
    }
}
