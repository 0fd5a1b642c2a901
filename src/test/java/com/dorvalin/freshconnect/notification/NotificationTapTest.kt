/*
 * Robolectric tests follow a chat push notification from posting to tap and swipe. Notifications
 * are looked up with the conversation id as tag and 123456 as id. A pending job with id 112 is
 * taken as the clearing job. Tapping sends the content intent; the test checks that home and the
 * DM screen are started and that opening the screen clears the notification. Swiping delivers the
 * delete intent to its receiver by hand and runs the clearing service, so a later push starts
 * fresh.
 */
package com.dorvalin.freshconnect.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.Intent
import com.dorvalin.freshconnect.directmessage.DirectMessageActivity
import com.dorvalin.freshconnect.home.HomeActivity
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import com.dorvalin.freshconnect.messages.messagesPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationTapTest {

    /**
     * Read fresh on every use.
     */
    private val notifications get() = shadowOf(app().getSystemService(NotificationManager::class.java))

    private fun shown(conversationId: String): Notification? = notifications.getNotification(conversationId, 123456)

    /**
     * True while a job with id 112 is pending in the JobScheduler.
     */
    private fun clearJobPending() = app().getSystemService(JobScheduler::class.java).getPendingJob(112) != null

    @Test
    fun tappingANotificationOpensTheDmScreenOverHomeAndClearsIt() {
        signInWithUsers()
        push("204", "m1", "Queue down to 2.", title = "Night shift")
        awaitUntil("the notification") { shown("204") != null }

        val shadowApp = shadowOf(app())
        // Earlier activity starts are cleared, so the drained list holds only what the tap
        // started.
        shadowApp.clearNextStartedActivities()
        shown("204")!!.contentIntent.send()
        val started = generateSequence { shadowApp.nextStartedActivity }.toList()
        val home = started.first { it.component!!.className == HomeActivity::class.java.name }
        val screen = started.first { it.component!!.className == DirectMessageActivity::class.java.name }
        // Home must be told to load the DM list, and the DM screen must get the conversation id.
        assertEquals("dmConversation", home.getStringExtra("loadFragment"))
        assertEquals("204", screen.getStringExtra("conversationId"))

        // Building the DM screen from the started intent and waiting for its messages page is what
        // clears the notification. No notification may remain, and the clearing job must be
        // pending.
        Robolectric.buildActivity(DirectMessageActivity::class.java, screen).setup().get().messagesPage()
        awaitUntil("the notification cleared") { shown("204") == null && notifications.allNotifications.isEmpty() && clearJobPending() }

        // A push for the conversation on screen shows nothing.
        push("204", "m2", "Queue empty.", title = "Night shift")
        // The push for another conversation is awaited afterwards, so by the time it shows, the
        // earlier push has had time to be handled.
        push("202", "m3", "Lunch?")
        awaitUntil("the other conversation's notification") { shown("202") != null }
        assertNull(shown("204"))
    }

    @Test
    fun swipingANotificationAwayRemovesItsStoredMessages() {
        signInWithUsers()
        push("202", "m1", "Can you call me?")
        awaitUntil("the notification") { shown("202") != null }

        // Android hands the delete intent to the receiver it names (Robolectric delivers none to manifest receivers).
        val swiped = shadowOf(shown("202")!!.deleteIntent).savedIntent
        (Class.forName(swiped.component!!.className).newInstance() as BroadcastReceiver).onReceive(app(), swiped)
        awaitUntil("the clearing job") { clearJobPending() }
        // Runs the clearing service with the swiped conversation's id, as the pending job would.
        runJob(ClearNotificationIntentService::class.java, Intent().putExtra("conversationId", "202"))

        push("202", "m2", "It is urgent.")
        // The next notification shows only the new message and no count in its title, so the
        // stored earlier message is gone.
        awaitUntil("the next message") { shown("202")!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString() == "Bruno Keller: It is urgent." }
        assertEquals("Bruno Keller", shown("202")!!.extras.getString(Notification.EXTRA_TITLE))
    }
}
