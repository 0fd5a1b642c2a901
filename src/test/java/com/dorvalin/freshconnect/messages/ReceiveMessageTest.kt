package com.dorvalin.freshconnect.messages

import com.dorvalin.backend.server.BackendServer
import com.dorvalin.freshconnect.attachment.JobQueue
import com.dorvalin.freshconnect.attachment.runQueuedWork
import com.dorvalin.freshconnect.domain.messages.InsertMessageIntentService
import com.dorvalin.freshconnect.login.awaitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A message another user sends reaches the open conversation over the real-time channel. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [JobQueue::class])
class ReceiveMessageTest {

    @Test
    fun aMessageFromAnotherUserShowsInTheOpenConversation() {
        signInWithLists()
        val page = openGroup("201", "Printer on floor 3 is offline")

        BackendServer.deliverMessage("201", "102", "Restarted, it prints again")
        runQueuedWork(InsertMessageIntentService::class.java)
        awaitUntil("the new row") { "Restarted, it prints again" in page.shownTexts() }
    }
}
