/*
 * Handles an incoming Firebase push by logging it, parsing the first data value as JSON and, for
 * new-message and team-message types, building NotificationParams for MessagesNotificationManager.
 * Whether anything is published depends on two shared trackers read at handling time.
 * conversationTracker suppresses pushes for the conversation currently open. homeFragmentTracker,
 * when enabled, lets through only the message kind that matches its visible flag. Any other
 * notification type is logged and ignored.
 */
package unnamed

import android.app.Application
import com.dorvalin.freshconnect.notification.MessagesNotificationManager
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject

class PushNotificationHandler(
    private val messagesNotificationManager: MessagesNotificationManager,
    private val application: Application,
    private val conversationTracker: ConversationSelection,
    private val homeFragmentTracker: ToggleState,
) {
    /**
     * These keys name fields in the outer JSON (type, object, actor, extra) and in the nested
     * extra JSON (message, sender, conversation, time, product).
     */
    companion object {
        private const val KEY_NOTIFICATION_TYPE = "notification_type"

        private const val KEY_OBJECT = "object"

        private const val KEY_ACTOR = "actor"

        private const val KEY_EXTRA = "extra"

        private const val KEY_MESSAGE_ID = "message_id"

        private const val KEY_MESSAGE = "body"

        private const val KEY_SENDER_ID = "sender_id"

        private const val KEY_CONVERSATION_ID = "fcon_convo_id"

        private const val KEY_SENT_AT = "message_created_at"

        private const val KEY_PRODUCT = "product_domain"

        /**
         * Only these two event names reach showMessageNotification; any other value of
         * notification_type falls through the when and nothing is shown.
         */
        private const val EVENT_NEW_MESSAGE = "new_message"

        private const val EVENT_NEW_TEAM_MESSAGE = "team_new_message"
    }

    fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.notification?.let {
            Logger.d("Message Notification Body: %s", it.body)
        }

        // An empty data map skips parsing; with several entries, all are logged but only the first
        // value is parsed.
        remoteMessage.data.values.let { values ->
            if (!values.isNullOrEmpty()) {
                values.forEach { data ->
                    Logger.d("recieved json: %s", data)
                }
                // A value that is not valid JSON makes this constructor throw JSONException out of
                // onMessageReceived.
                val json = JSONObject(values.first())
                // optString returns an empty string for a missing key, which matches neither event
                // name below.
                val notificationType = json.optString(KEY_NOTIFICATION_TYPE)
                Logger.d("Push Notification type : $notificationType")

                notificationType?.let { event ->
                    when (event) {
                        EVENT_NEW_MESSAGE, EVENT_NEW_TEAM_MESSAGE -> showMessageNotification(json)
                    }
                }
            }
        }
    }

    /**
     * getString throws JSONException for any missing key, so object, actor, extra and every extra
     * field except product_domain must be present; product_domain falls back to an empty string.
     */
    private fun showMessageNotification(json: JSONObject) {
        with(json) {
            val type: String = getString(KEY_NOTIFICATION_TYPE)
            val title: String = getCaller(getString(KEY_OBJECT)).toString()
            val sender: String = getString(KEY_ACTOR)

            // extra is read as a string holding JSON, so it is parsed a second time.
            val extra = JSONObject(getString(KEY_EXTRA))

            val id: String = extra.getString(KEY_MESSAGE_ID)
            val body: String = extra.getString(KEY_MESSAGE)
            val senderId: String = extra.getString(KEY_SENDER_ID)
            val conversationId: String = extra.getString(KEY_CONVERSATION_ID)
            val createdAt: String = extra.getString(KEY_SENT_AT)
            val productDomain: String = extra.optString(KEY_PRODUCT, "")
            // createdAt is kept raw in params and also converted by
            // DateTimeUtils.formatUtcForStorage into lastActiveTime.
            val sentAt = DateTimeUtils.formatUtcForStorage(createdAt)
            val params = NotificationParams(
                id = id,
                type = type,
                title = title,
                sender = sender,
                senderId = senderId,
                body = body,
                createdAt = createdAt,
                conversationId = conversationId,
                productDomain = productDomain,
                lastActiveTime = sentAt
            )

            // A push for the conversation currently tracked as open returns before anything is
            // published.
            val conversationOpen =
                conversationTracker.conversationId == params.conversationId
            if (conversationOpen) {
                return
            }

            // While the home screen is open, notify only when its visibility matches the message kind
            val fragmentOpen = homeFragmentTracker.enabled
            if (fragmentOpen) {
                // With visible true, a new_message push passes (true == true) and a
                // team_new_message push is dropped; with visible false it is the reverse. Either
                // way the method returns here.
                val valid = homeFragmentTracker.visible == (params.type != EVENT_NEW_TEAM_MESSAGE)
                if (valid) {
                    messagesNotificationManager.publish(params)
                }
                return
            }

            // Reached only when the conversation is not open and the home screen tracker is
            // disabled, so every such message is published.
            messagesNotificationManager.publish(params)
        }
    }

    /**
     * The conversation's name as the push carries it under "object".
     */
    private fun getCaller(name: String): CharSequence = name
}
