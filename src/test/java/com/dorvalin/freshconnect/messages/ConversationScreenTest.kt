package com.dorvalin.freshconnect.messages

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.dorvalin.freshconnect.login.awaitUntil

/** The conversation screen as the app opens it, signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConversationScreenTest {

    @Test
    fun openingAGroupShowsItsMessages() {
        signInWithLists()
        val messages = openGroup("201", "Printer on floor 3 is offline")
        awaitUntil("the messages") { messages.shownTexts().any { it.startsWith("Reset done, it print") } }
        val texts = messages.shownTexts()
        assertTrue(texts.toString(), texts.any { it.startsWith("Anyone knows the adm") })
    }
}
