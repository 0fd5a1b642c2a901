/*
 * Robolectric tests cover incoming messages and server times. A message the server delivers from
 * another user must appear in the open group once the queued insert work is run. Server UTC
 * timestamps must read the same whatever zone the device is in. JobQueue, installed as a shadow,
 * holds background work until runQueuedWork runs it.
 */
package com.dorvalin.freshconnect.messages

import com.dorvalin.backend.server.BackendServer
import com.dorvalin.freshconnect.attachment.JobQueue
import com.dorvalin.freshconnect.attachment.runQueuedWork
import com.dorvalin.freshconnect.domain.messages.InsertMessageIntentService
import com.dorvalin.freshconnect.login.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.DateTimeUtils
import java.util.TimeZone

/** A message another user sends reaches the open conversation over the real-time channel. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [JobQueue::class])
class ReceiveMessageTest {

    @Test
    fun aMessageFromAnotherUserShowsInTheOpenConversation() {
        signInWithLists()
        val page = openGroup("201", "Printer on floor 3 is offline")

        BackendServer.deliverMessage("201", "102", "Restarted, it prints again")
        // The delivered message reaches the screen through the queued InsertMessageIntentService,
        // which is run here.
        runQueuedWork(InsertMessageIntentService::class.java)
        awaitUntil("the new row") { "Restarted, it prints again" in page.shownTexts() }
    }

    @Test
    fun theServersTimesAreReadAsUtcOnADeviceInAnotherZone() {
        val zone = TimeZone.getDefault()
        // Switches the default zone away from UTC. It is restored in finally, so later tests keep
        // their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            // The epoch millis and the ISO string name the same instant, 2024-05-09 10:00 UTC, so
            // their formatted forms must match.
            assertEquals(DateTimeUtils.formatEpochTime("1715248800000"), DateTimeUtils.formatUtcForDatabase("2024-05-09T10:00:00.000Z"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
