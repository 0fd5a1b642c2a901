/*
 * Robolectric tests check how pushed chat messages become notifications. Each conversation gets
 * one notification, keyed by its id and 123456 and titled with the sender. Its title gains a
 * message count as more messages arrive. Notifications are grouped under a single summary in the
 * messages channel. A push that arrives before sign-in is never shown.
 */
package com.dorvalin.freshconnect.notification

import android.app.Notification
import android.app.NotificationManager
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    /**
     * Read fresh on every use.
     */
    private val notifications get() = shadowOf(app().getSystemService(NotificationManager::class.java))

    private fun shown(conversationId: String): Notification? = notifications.getNotification(conversationId, 123456)

    @Test
    fun aPushShowsOneNotificationPerConversationUnderASummary() {
        signInWithUsers()
        push("202", "m1", "Can you call me?")
        awaitUntil("the notification") { shown("202") != null }
        assertEquals("Bruno Keller", shown("202")!!.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Bruno Keller: Can you call me?", shown("202")!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        push("202", "m2", "It is urgent.")
        // The second push updates the same notification instead of adding one, and its title gains
        // the count.
        awaitUntil("the second message") { shown("202")!!.extras.getString(Notification.EXTRA_TITLE) == "Bruno Keller (2 messages)" }
        // Exactly one notification is a group summary in the messages group.
        assertEquals(1, notifications.allNotifications.count { it.group == "com.dorvalin.freshconnect.Messages" && it.flags and Notification.FLAG_GROUP_SUMMARY != 0 })
        assertEquals("messages notification channel", shown("202")!!.channelId)
    }

    @Test
    fun aPushWhileLoggedOutIsDropped() {
        // This push arrives before anyone is signed in.
        push("204", "m1", "Queue down to 2.", title = "Night shift")
        signInWithUsers()
        push("202", "m2", "Can you call me?")
        awaitUntil("the notification pushed after login") { shown("202") != null }
        // The early push is checked only after a later push has shown, so it has had at least as
        // long to appear.
        assertNull(shown("204"))
    }
}
