/*
 * Keeps one real-time socket channel subscription in step with the latest channel credentials and
 * with the owner's lifecycle. Credentials come in through updateTokenHolder and are stored in a
 * BehaviorSubject. From ON_CREATE, non-blank credentials are switched onto rts.subscribeToChannel,
 * so only the newest channel stays subscribed. Channel events update connectionState, and each
 * incoming message is handed to InsertMessageIntentService. ON_DESTROY disposes the shared
 * CompositeDisposable, first archiving the conversation if the channel is connected.
 */
package com.dorvalin.freshconnect.conversation.messages

import android.app.Application
import android.content.Intent
import android.os.Parcelable
import androidx.core.app.JobIntentService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.dorvalin.freshconnect.backend.model.Message
import com.dorvalin.freshconnect.domain.messages.InsertMessageIntentService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import unnamed.Logger
import unnamed.MessageRepository
import unnamed.SchedulerProvider
import unnamed.SocketChannel
import unnamed.SocketChannel.SocketEvent
import io.reactivex.rxkotlin.addTo
/**
 * Registers itself with the given owner's lifecycle on construction, so ON_CREATE and ON_DESTROY
 * arrive without further calls from whoever creates it.
 */
class MessagesSocketConnection(
    private val application: Application,
    lifecycleOwner: LifecycleOwner,
    private val schedulerProvider: SchedulerProvider,
    private val rts: SocketChannel,
    private val messageRepository: MessageRepository
) : LifecycleObserver {

    /**
     * Holds the latest holder passed in, blank or not; the filter in onCreate sits downstream, so
     * value can be a holder that never reached the socket.
     */
    private val tokenHolders = BehaviorSubject.create<MessageRepository.TokenHolder>()
    /**
     * Emits true once a subscribed channel has non-blank credentials and false on disconnect; it
     * is seeded with false in init, so every observer gets a value at once.
     */
    val connectionState = BehaviorSubject.create<Boolean>()
    private val disposables = CompositeDisposable()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        connectionState.onNext(false)
    }

    /**
     * Skips a holder whose channelId and rtsToken equal the current one, so a repeated call does
     * not make switchMap tear down and reopen the same channel; e.g. while holding (c1, t1), a
     * call with (c1, t1) returns early, but (c1, t2) is emitted and resubscribes.
     */
    fun updateTokenHolder(tokenHolder: MessageRepository.TokenHolder) {
        if (tokenHolders.hasValue() &&
            tokenHolders.value?.channelId == tokenHolder.channelId &&
            tokenHolders.value?.rtsToken == tokenHolder.rtsToken
        ) {
            return
        }
        tokenHolders.onNext(tokenHolder)
    }

    /**
     * Returns the channelId of the latest holder, even if blank, or null before any holder was
     * set.
     */
    fun getToken(): String? {
        return tokenHolders.value?.channelId
    }

    /**
     * An error in the stream is only logged; Rx then ends the subscription, so no more events
     * arrive and connectionState keeps its last value.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Holders with a blank channelId or rtsToken never reach the socket. Each accepted holder
        // replaces the previous channel subscription through switchMap.
        tokenHolders
            .filter(TokenPredicate)
            .subscribeOn(Schedulers.io())
            .switchMap { tokenHolder ->
                rts.subscribeToChannel(tokenHolder.rtsToken, tokenHolder.channelId)
            }
            .observeOn(schedulerProvider.io())
            .subscribe(Consumer { event ->
                when (event) {
                    is SocketEvent.ChannelSubscribed -> {
                        // Rechecks the latest holder: if a blank holder arrived after a valid one,
                        // the filter kept the old channel, and this check stops connectionState
                        // from turning true.
                        tokenHolders.value?.let {
                            if (it.channelId.isNotBlank() && it.rtsToken.isNotBlank()) {
                                connectionState.onNext(true)
                            }
                        }
                    }
                    is SocketEvent.SocketMessage -> {
                        // Each socket payload is decoded into a Message and passed as a Parcelable
                        // extra, so the insert runs in InsertMessageIntentService and not on this
                        // subscription.
                        val message = Message.ADAPTER.decode(event.socketMessage)
                        val intent = Intent()
                        intent.putExtra("message", message as Parcelable)
                        // JobIntentService expects one fixed job id per service class, so every
                        // message is enqueued with the same id.
                        JobIntentService.enqueueWork(application, InsertMessageIntentService::class.java, 100, intent)
                    }
                    is SocketEvent.Disconnected -> {
                        connectionState.onNext(false)
                    }
                    else -> {}
                }
            }, Consumer { t -> Logger.e(t, "error on channel events") })
            .addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The conversation is archived only for a connected channel; the archive subscription
        // joins the same composite and disposes it on completion or error, so the channel stream
        // stays open until archiving ends.
        if (tokenHolders.hasValue() && connectionState.value == true) {
            messageRepository.archiveConversation(tokenHolders.value!!.channelId)
                .doOnError(UnsubscribeErrorHandler)
                .subscribeOn(Schedulers.computation())
                .observeOn(schedulerProvider.io())
                .subscribe(Action { disposables.dispose() }, Consumer { disposables.dispose() })
                .addTo(disposables)
        } else {
            // Without a connected channel the stream is torn down at once.
            disposables.dispose()
        }
    }

    /**
     * Logs an archive failure before the error consumer in onDestroy disposes the composite.
     */
    private object UnsubscribeErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Logger.e(t, "error on unsubscribing to channel")
        }
    }

    /**
     * Admits only holders whose channelId and rtsToken both contain non-whitespace characters; a
     * holder with a whitespace-only token is dropped.
     */
    private object TokenPredicate : Predicate<MessageRepository.TokenHolder> {
        override fun test(tokenHolder: MessageRepository.TokenHolder): Boolean {
            return tokenHolder.channelId.isNotBlank() && tokenHolder.rtsToken.isNotBlank()
        }
    }
}
