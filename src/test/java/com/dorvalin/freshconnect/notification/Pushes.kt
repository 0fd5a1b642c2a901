package com.dorvalin.freshconnect.notification

import android.content.Intent
import androidx.core.app.JobIntentService
import com.dorvalin.freshconnect.login.InitPayloadIntentService
import com.dorvalin.freshconnect.login.signIn
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.concurrent.Executors

/** Runs a job service's work the way the job scheduler does (Robolectric's runs none): on a worker thread. */
fun <S : JobIntentService> runJob(service: Class<S>, intent: Intent = Intent()): S =
    Robolectric.buildService(service).create().get().also {
        Executors.newSingleThreadExecutor().submit {
            ReflectionHelpers.callInstanceMethod<Unit>(it, "onHandleWork", ClassParameter.from(Intent::class.java, intent))
        }.get()
    }

/** Signed in, with the account's users stored as the session start stores them. */
fun signInWithUsers() {
    signIn()
    runJob(InitPayloadIntentService::class.java)
}

/** A new-message push from Bruno as the push service hands it to the app's messaging service. */
fun push(conversationId: String, messageId: String, body: String, type: String = "new_message", title: String = "Bruno Keller") {
    val extra = JSONObject().put("message_id", messageId).put("body", "Bruno Keller: $body").put("sender_id", "102")
        .put("fcon_convo_id", conversationId).put("message_created_at", "2024-05-09T10:00:00.000Z")
    val data = JSONObject().put("notification_type", type).put("object", title).put("actor", "Bruno Keller")
        .put("extra", extra.toString())
    Robolectric.buildService(PushNotificationReceiverService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("push@example").addData("message", data.toString()).build())
}
