/*
 * Keeps a socket channel subscription open for the whole app process and hands incoming messages
 * off to background work. Because init registers the object with the process lifecycle, onCreate
 * opens the subscription and onDestroy tears it down. Connection events update connectedSubject.
 * onDestroy reads it to decide whether to archive the conversation before clearing the
 * disposables.
 */
package com.dorvalin.freshconnect.home

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.dorvalin.freshconnect.backend.model.Message
import com.dorvalin.freshconnect.domain.conversation.UpdateConversationFromSocketIntentService
import com.dorvalin.freshconnect.domain.users.UserOperationFromSocketIntentService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import unnamed.AccountDetailManager
import unnamed.Logger
import unnamed.MessageRepository
import unnamed.SocketChannel
import unnamed.SchedulerProvider
import unnamed.orFalse

class ConversationSocketConnection(
    private val accountDetailManager: AccountDetailManager,
    private val rts: SocketChannel,
    private val messageRepository: MessageRepository,
    private val schedulerProvider: SchedulerProvider,
    private val application: Application
) : LifecycleObserver {
    private val disposables = CompositeDisposable()
    /**
     * Holds the latest connection state. It stays empty until the first Connected or Disconnected
     * event arrives.
     */
    private val connectedSubject = BehaviorSubject.create<Boolean>()

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // switchMap drops the previous channel subscription whenever a new token and channel id
        // pair is emitted, so only the latest account channel is listened to.
        accountDetailManager.accountChannelSubject.switchMap {
            rts.subscribeToChannel(it.rtsToken, it.channelId)
        }.subscribeOn(schedulerProvider.io()).subscribe({
            when (it) {
                is SocketChannel.SocketEvent.Disconnected -> connectedSubject.onNext(false)
                is SocketChannel.SocketEvent.Connected -> connectedSubject.onNext(true)
                is SocketChannel.SocketEvent.SocketMessage -> {
                    val message = Message.ADAPTER.decode(it.socketMessage)
                    // A null message type ends handling of this event without enqueueing any work.
                    // Types not listed below fall through and are ignored.
                    when (message.mtype ?: return@subscribe) {
                        "1", "4", "remove_member", "mute_convo" -> UpdateConversationFromSocketIntentService.enqueueWork(
                                application, message)
                        "user_add", "user_update", "user_remove" -> UserOperationFromSocketIntentService.enqueueWork(
                                application, message)
                    }
                }
                else -> {}
            }
        }, { e ->
            Logger.error(e, "socket channel subscription failed")
        }).addTo(disposables)

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // If no channel is known or the socket is not connected (an empty subject counts as
        // false), there is nothing to archive, so only the subscriptions are cleared.
        if (!accountDetailManager.accountChannelSubject.hasValue() || !connectedSubject.value.orFalse()) {
            disposables.clear()
            return
        }
        accountDetailManager.accountChannelSubject.flatMap {
            messageRepository.archiveConversation(it.channelId).subscribeOn(schedulerProvider.io()).doOnError { e ->
                Logger.error(e, "unsubscribe to channel failed ${it.channelId}")
            }.onErrorComplete().toSingleDefault(true).toObservable()
        }.subscribe { disposables.clear() }.addTo(disposables)
    }
}
