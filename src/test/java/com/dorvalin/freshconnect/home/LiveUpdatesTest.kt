/*
 * Checks that Home's DM list reorders and raises its unread count when the backend delivers a
 * message over the account's channel. The JobQueue shadow holds queued work until runQueuedWork
 * runs it for the named service. The socket update is therefore processed at a known point, before
 * the list is polled.
 */
package com.dorvalin.freshconnect.home

import androidx.recyclerview.widget.RecyclerView
import com.dorvalin.backend.server.BackendServer
import com.dorvalin.freshconnect.R
import com.dorvalin.freshconnect.attachment.JobQueue
import com.dorvalin.freshconnect.attachment.runQueuedWork
import com.dorvalin.freshconnect.domain.conversation.UpdateConversationFromSocketIntentService
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import com.dorvalin.freshconnect.login.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ConversationListAdapter2

/** Home's lists follow the account's real-time channel. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [JobQueue::class])
class LiveUpdatesTest {

    @Test
    fun aNewMessageFromAnotherUserMovesItsConversationUpAndRaisesItsUnreadCount() {
        signIn()
        loadAccount()
        val home = startHome(HomeActivity.newIntent(app(), "dmConversation"))
        val dms = home.findViewById<RecyclerView>(R.id.dmRecyclerView).adapter as ConversationListAdapter2
        // This waits for the seeded order. Dmitri's unread count, last in the list here, is read
        // before the new message arrives.
        awaitUntil("the DMs and groups") { dms.items.map { it.title } == listOf("Night shift", "Bruno", "Dmitri") }
        val unread = dms.items.last().unreadCount

        BackendServer.deliverMessage("203", "104", "Are you on call tonight?")
        // The delivered message reaches the list only after the queued socket-update service has
        // run.
        runQueuedWork(UpdateConversationFromSocketIntentService::class.java)
        awaitUntil("Dmitri on top") { dms.items.firstOrNull()?.title == "Dmitri" }
        // Exactly one more unread is expected: 2 before gives 3 after.
        assertEquals(unread + 1, dms.items.first().unreadCount)
    }
}
