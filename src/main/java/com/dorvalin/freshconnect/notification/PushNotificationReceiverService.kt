/*
 * Receives FCM messages and token refreshes. Messages go to the injected handler, and new tokens
 * enqueue TokenRegistrationWorker, but only while the user is logged in.
 */
package com.dorvalin.freshconnect.notification

import com.google.firebase.messaging.FirebaseMessagingService
import javax.inject.Inject
import unnamed.LoginUtils
import unnamed.Logger
import unnamed.PushNotificationHandler
import com.google.firebase.messaging.RemoteMessage
class PushNotificationReceiverService : FirebaseMessagingService() {

    @Inject
    lateinit var pushMessageController: PushNotificationHandler

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Injection must run before pushMessageController is read. Reading the lateinit field
        // earlier would throw.
        LoginUtils.inject(this)

        Logger.log("onMessageReceived called, remoteMessage ${remoteMessage?.toString()}")
        super.onMessageReceived(remoteMessage)

        // When logged out, the message is logged but not handled.
        if (!LoginUtils.isLoggedIn(this)) {
            return
        }

        if (remoteMessage != null) {
            pushMessageController.onMessageReceived(remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        if (token != null) {
            if (LoginUtils.isLoggedIn(this)) {
                TokenRegistrationWorker.enqueueRegistration()
            }
        }
    }
}
