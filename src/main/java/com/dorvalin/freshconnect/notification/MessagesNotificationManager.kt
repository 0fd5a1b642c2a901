/*
 * Turns incoming notification params into a stored message and a status-bar notification. Params
 * passed to publish go into a subject. For each one, the pipeline built in init updates the
 * conversation, inserts a message built from the params, then runs the parsing use case. Each
 * NotificationData that the parsing use case emits is posted under its conversation id, with a
 * group summary on N and later. The cancel methods remove notifications and then enqueue
 * ClearNotificationIntentService, with an empty id when clearing all.
 */
package com.dorvalin.freshconnect.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import com.dorvalin.freshconnect.R
import com.dorvalin.freshconnect.conversation.ConversationActivity
import com.dorvalin.freshconnect.directmessage.DirectMessageActivity
import com.dorvalin.freshconnect.home.HomeActivity
import java.math.BigInteger
import io.reactivex.disposables.CompositeDisposable
import androidx.core.content.ContextCompat
import unnamed.LocalMessage
import androidx.core.app.NotificationCompat
import unnamed.NotificationData
import unnamed.NotificationParams
import unnamed.NotificationsDependencies
import unnamed.NotificationsParsingUseCase
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import unnamed.SchedulerProvider
import unnamed.SdkVersions
import unnamed.UpdateConversationFromRequestUseCase
import io.reactivex.rxkotlin.addTo
/**
 * insertMessageFromNotificationUseCase is used only as a holder of the message repository and the
 * parsing use case that the pipeline reads from it.
 */
class MessagesNotificationManager(
    private val application: Application,
    private val notificationManager: NotificationManager,
    private val insertMessageFromNotificationUseCase: NotificationsDependencies,
    private val updateConversationFromNotificationUseCase: UpdateConversationFromRequestUseCase,
    private val schedulerProvider: SchedulerProvider
) {
    /**
     * incoming notification params are published via this bus
     */
    private val notificationSubject: PublishSubject<NotificationParams> =
        PublishSubject.create<NotificationParams>()
    /**
     * Holds the subscription to the notification pipeline made in init.
     */
    private val compositeDisposable: CompositeDisposable

    init {
        this.compositeDisposable = CompositeDisposable()
        // With a concurrency of Integer.MAX_VALUE, every published params item is processed at
        // once without a limit. Notifications can therefore be posted in a different order than
        // publish was called.
        val notificationPublisher = notificationSubject.flatMap(
            { notificationParams ->
                val useCase = updateConversationFromNotificationUseCase.execute(notificationParams)

                val messageImpl = insertMessageFromNotificationUseCase
                val msg =
                    com.dorvalin.freshconnect.backend.model.Message.Builder::class.java.newInstance()
                // The message id gets a suffix, so "42" becomes "42notification_id". The pending
                // count below is taken for this suffixed id, not the raw one.
                msg.id = notificationParams.id + "notification_id"

                // With sender "Ann" and body "Ann: hi", this yields " hi" and then "hi" after
                // trim. A body without that prefix is kept whole.
                val text = notificationParams.body.removePrefix(notificationParams.sender + ":")
                msg.body = text.trim()
                msg.created_at = notificationParams.createdAt
                msg.sender_id = notificationParams.senderId
                msg.convo_id = notificationParams.conversationId
                msg.sender = notificationParams.sender
                // The epoch field is the local receive time, not the server time stored in
                // created_at.
                msg.created_at_epoch = System.currentTimeMillis().toString()
                val remoteMsg = msg.build()
                // The local copy is marked as already notified.
                val localMsg =
                    LocalMessage.fromRemoteMessage(true, remoteMsg).copy(
                        isNotified = true
                    )
                // The messages with the suffixed id are counted before CountThenReplaceFunction runs.
                val insertionUseCase = messageImpl.messageRepository.getPendingCount(remoteMsg.id)
                    .flatMapCompletable(NotificationsDependencies.CountThenReplaceFunction(messageImpl, localMsg, remoteMsg))
                // This step emits the NotificationData that the subscriber below turns into a
                // notification.
                val notificationUseCase = messageImpl.notificationsParsingUseCase
                    .execute(
                        NotificationsParsingUseCase.NotificationsParsingData(
                            remoteMsg.convo_id,
                            notificationParams.title,
                            notificationParams.sender
                        )
                    )
                // Each step starts only after the previous one completes: first the conversation
                // update, then the insertion, then parsing. An error in any step is logged, and
                // that item's stream ends empty. The subject's subscription is therefore not
                // terminated, and later params are still handled.
                useCase
                    .andThen(
                        insertionUseCase
                            .andThen(notificationUseCase)
                            .toObservable()
                            .subscribeOn(schedulerProvider.io())
                    )
                    .doOnError(NotificationErrorLogger)
                    .onErrorResumeNext(Observable.empty())
                    .subscribeOn(schedulerProvider.io())
            }, Integer.MAX_VALUE
        )
            .subscribe { notificationObject ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Tapping the group summary opens HomeActivity.
                    val summaryIntent =
                        PendingIntent.getActivity(
                            application,
                            123456,
                            HomeActivity.newIntent(application),
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    // This is the summary for the messages group. From N on, the system bundles
                    // the per-conversation notifications under it.
                    val delNotification =
                        NotificationCompat.Builder(application, "messages notification channel")
                            .setSmallIcon(R.drawable.fc_stat_launcher_icon)
                            .setGroup("com.dorvalin.freshconnect.Messages")
                            .setColor(
                                ContextCompat.getColor(
                                    application,
                                    R.color.fc_notification_background
                                )
                            )
                            .setContentIntent(summaryIntent)
                            .setAutoCancel(true)
                            .setGroupSummary(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .build()
                    // A fixed id means every post replaces the same summary.
                    // cancelConversationNotification looks for this id.
                    notificationManager.notify(999999, delNotification)
                }

                // The conversation id is the tag and the id is fixed, so there is one notification
                // per conversation. A newer item for the same conversation replaces it.
                notificationManager.notify(
                    notificationObject.conversationId,
                    123456,
                    buildNotification(notificationObject)
                )
            }

        notificationPublisher.addTo(compositeDisposable)

        // The channel is created only when it does not already exist.
        if (SdkVersions.isOreoOrLater()) {
            val notificationChannel = NotificationChannel(
                "messages notification channel",
                application.getString(R.string.fcn_notification_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.enableVibration(true)
            if (notificationManager.getNotificationChannel("messages notification channel") == null)
                notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Hands params to the pipeline. The work then runs on the io scheduler, not on the caller's
     * thread.
     */
    fun publish(notificationParams: NotificationParams) {
        notificationSubject.onNext(notificationParams)
    }

    /**
     * All notifications are removed, then the service is enqueued with an empty conversation id.
     */
    fun cancelAllNotifications(context: Context) {
        notificationManager.cancelAll()
        ClearNotificationIntentService.Launcher.start(context, "")
    }

    fun cancelConversationNotification(context: Context, conversationId: String) {
        // A blank id does nothing at all: nothing is cancelled and no service is started.
        if (conversationId.isBlank().not()) {
            notificationManager.cancel(conversationId, 123456)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val statusBarNotifications = notificationManager.activeNotifications
                // If the only notification still shown is the group summary, it is removed too, so
                // an empty summary does not stay behind.
                if (statusBarNotifications != null && statusBarNotifications.size == 1) {
                    val statusBarNotification = statusBarNotifications[0]
                    if (statusBarNotification != null && statusBarNotification.id == 999999)
                        notificationManager.cancel(999999)
                }
            }

            ClearNotificationIntentService.Launcher.start(context, conversationId)
        }
    }

    /**
     * A single message uses BigTextStyle with that message as its text. Any other count uses
     * InboxStyle with one line per message, so three messages give three lines.
     */
    private fun buildNotification(notificationData: NotificationData): Notification {
        val smallStyle = NotificationCompat.InboxStyle()
        smallStyle.setBigContentTitle(notificationData.title)
        notificationData.messages.forEach { smallStyle.addLine(it) }

        val bigNotificationStyle = NotificationCompat.BigTextStyle()
        bigNotificationStyle.setBigContentTitle(notificationData.title)
        if (notificationData.messages.size == 1) {
            bigNotificationStyle.bigText(notificationData.messages[0])
        }

        val destinationActivityIntent = getDestinationActivityIntent(notificationData)

        // The back stack puts HomeActivity under the destination, with a fallback id that depends
        // on whether the type is 1. The request code is the conversation id modulo
        // Integer.MAX_VALUE, so "4294967296" gives 2. This keeps FLAG_UPDATE_CURRENT from
        // overwriting other conversations' intents. A conversation id that is not numeric throws
        // NumberFormatException.
        val contentIntent = TaskStackBuilder.create(application).apply {
            val fallbackIntentId = if (notificationData.conversationType == 1L) {
                "cmConversation"
            } else {
                "dmConversation"
            }
            val fallbackIntent = HomeActivity.newIntent(application, fallbackIntentId)
            addNextIntent(fallbackIntent)
            addNextIntent(destinationActivityIntent)
        }.getPendingIntent(BigInteger(notificationData.conversationId).remainder(BigInteger.valueOf(Integer.MAX_VALUE.toLong())).toInt(), PendingIntent.FLAG_UPDATE_CURRENT)

        // When the user dismisses the notification, this broadcast goes to
        // ClearNotificationBroadCastReceiver, which enqueues the service for this conversation.
        val intent = Intent(application, ClearNotificationBroadCastReceiver::class.java).apply {
            this.action = "clearNotification"
            this.putExtra("conversationId", notificationData.conversationId)
        }
        // The request code comes from the id's hashCode, so each conversation gets its own delete
        // intent.
        val clearIntent = PendingIntent.getBroadcast(application, notificationData.conversationId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val builder =
            NotificationCompat.Builder(application, "messages notification channel").apply {
                this.setContentTitle(notificationData.title)
                this.setContentText(notificationData.lastMessage)
                this.setSmallIcon(R.drawable.fc_stat_launcher_icon)
                val resources = application.resources
                this.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.fc_launcher_icon))
                this.setColor(ContextCompat.getColor(application, R.color.fc_notification_background))
                this.setStyle(if (notificationData.messages.size == 1) bigNotificationStyle else smallStyle)
                // DEFAULT_ALL turns on the default sound, vibration and lights.
                this.setDefaults(NotificationCompat.DEFAULT_ALL)
                this.setContentIntent(contentIntent)
                this.setDeleteIntent(clearIntent)
                this.setAutoCancel(true)
                this.setGroup("com.dorvalin.freshconnect.Messages")
                this.setPriority(NotificationCompat.PRIORITY_HIGH)
            }

        return builder.build()
    }

    /**
     * Conversation type 1 opens ConversationActivity with the title. Every other type opens
     * DirectMessageActivity with the type passed along.
     */
    private fun getDestinationActivityIntent(notificationData: NotificationData): Intent {
        val intent = if (
            notificationData.conversationType == 1L
        ) {
            ConversationActivity.createIntent(
                application,
                notificationData.conversationId,
                notificationData.title
            )
        } else {
            DirectMessageActivity.buildIntent(
                application,
                notificationData.conversationId,
                conversationType = notificationData.conversationType
            )
        }
        return intent
    }

    /**
     * This receiver is the target of the delete intent built in buildNotification. A missing extra
     * becomes an empty id.
     */
    class ClearNotificationBroadCastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val conversationId = intent.getStringExtra("conversationId") ?: ""
            ClearNotificationIntentService.Launcher.start(context, conversationId)
        }
    }

    companion object
}
