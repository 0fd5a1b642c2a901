package com.dorvalin.freshconnect.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.JobIntentService
import com.dorvalin.freshconnect.login.InitPayloadIntentService
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import com.dorvalin.freshconnect.login.signIn
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    private val notifications get() = shadowOf(app().getSystemService(NotificationManager::class.java))

    private fun shown(conversationId: String): Notification? = notifications.getNotification(conversationId, 123456)

    /** Runs a job service's work the way the job scheduler does (Robolectric's runs none). */
    private fun runJob(service: Class<out JobIntentService>, intent: Intent = Intent()) {
        val started = Robolectric.buildService(service).create().get()
        ReflectionHelpers.callInstanceMethod<Unit>(started, "onHandleWork", ClassParameter.from(Intent::class.java, intent))
    }

    /** Signed in, with the account's users stored as the session start stores them. */
    private fun signInWithUsers() {
        signIn()
        runJob(InitPayloadIntentService::class.java)
    }

    /** A new-message push as the push service hands it to the app's messaging service. */
    private fun push(conversationId: String, messageId: String, body: String, type: String = "new_message", title: String = "Bruno Keller") {
        val extra = JSONObject().put("message_id", messageId).put("body", "Bruno Keller: $body").put("sender_id", "102")
            .put("fcon_convo_id", conversationId).put("message_created_at", "2024-05-09T10:00:00.000Z")
        val data = JSONObject().put("notification_type", type).put("object", title).put("actor", "Bruno Keller")
            .put("extra", extra.toString())
        Robolectric.buildService(PushNotificationReceiverService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("push@example").addData("message", data.toString()).build())
    }

    @Test
    fun aPushShowsOneNotificationPerConversationUnderASummary() {
        signInWithUsers()
        push("202", "m1", "Can you call me?")
        awaitUntil("the notification") { shown("202") != null }
        assertEquals("Bruno Keller", shown("202")!!.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Bruno Keller: Can you call me?", shown("202")!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        push("202", "m2", "It is urgent.")
        awaitUntil("the second message") { shown("202")!!.extras.getString(Notification.EXTRA_TITLE) == "Bruno Keller (2 messages)" }
        assertEquals(1, notifications.allNotifications.count { it.group == "com.dorvalin.freshconnect.Messages" && it.flags and Notification.FLAG_GROUP_SUMMARY != 0 })
        assertEquals("messages notification channel", shown("202")!!.channelId)
    }
}
