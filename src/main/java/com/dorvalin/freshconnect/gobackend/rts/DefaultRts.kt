/*
 * Turns the native RTS client's callbacks into RxJava streams tied to the app's foreground
 * lifecycle. A shared observable registers the callbacks and opens the connection on first
 * subscription, and closes it when the last subscriber leaves. On start, each rise of the network
 * to available subscribes it and relays its events into socketEventSubject, which
 * subscribeToChannel reads through ChannelSubscriber and SocketEventFilter. socketConnectedSubject
 * separately holds the connected flag for isConnected. On stop both lifecycle subscriptions are
 * cleared and a Disconnected event is pushed.
 */
package com.dorvalin.freshconnect.gobackend.rts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import com.dorvalin.backend.domain.fcgoclient.RTSCallbacks
import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshconnect.backend.model.Message
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import unnamed.Logger
import unnamed.MessageRepository
import unnamed.SchedulerProvider
import unnamed.SocketChannel
import unnamed.SocketChannel.SocketEvent

class DefaultRts(
    private val networkManager: NetworkManager,
    internal val schedulerProvider: SchedulerProvider,
    internal val messageRepository: MessageRepository
) : SocketChannel, LifecycleObserver {

    /**
     * Holds the two subscriptions made in onStart so onStop can drop them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Replays its latest event to each new subscriber, so a channel subscribing after Connected
     * still receives it and triggers the repository check.
     */
    private val socketEventSubject = BehaviorSubject.create<SocketEvent>()
    private val socketConnectedSubject = BehaviorSubject.create<Boolean>()

    /**
     * publish().refCount() shares one callback registration and connection among all subscribers.
     * The setup block runs again only after every subscriber has left and a new one arrives, and
     * UnsubscribeAction closes the connection when the last one leaves.
     */
    private val socketEvents = Observable.create<SocketEvent> { emitter ->
        Logger.d("Setting rts callBack")
        Fcgoclient.setCallBack(object : RTSCallbacks {
            override fun onConnection(l: Long) {
                // a status of 0 means the socket is connected
                val connected = l == 0L
                if (connected) {
                    if (!emitter.isDisposed) {
                        emitter.onNext(SocketEvent.Connected)
                        socketConnectedSubject.onNext(true)
                    } else {
                        // A connection reported after the emitter is disposed still sets the
                        // connected flag to false; the Disconnected sent to the disposed emitter
                        // is dropped.
                        emitter.onNext(SocketEvent.Disconnected)
                        socketConnectedSubject.onNext(false)
                    }
                } else {
                    emitter.onNext(SocketEvent.Disconnected)
                    socketConnectedSubject.onNext(false)
                }
                Logger.d("Socket connected : $connected")
            }

            override fun onSubscription(e: Exception?, channelId: String) {
                if (e != null) {
                    // Failures are only logged, so channel subscribers get no event for them.
                    Logger.d("Subscription to $channelId failed: ${e.message}")
                    return
                }
                emitter.onNext(SocketEvent.ChannelSubscribed(channelId))
                Logger.d("Subscribed to $channelId")
            }

            override fun onMessage(src: ByteArray?) {
                src?.let {
                    // The payload is decoded only to read its channel name, and the event carries
                    // the raw bytes.
                    val message = Message.ADAPTER.decode(it)
                    emitter.onNext(SocketEvent.SocketMessage(message.channel_name, src))
                    Logger.d("New message received %s", src)
                }
            }
        })
        Logger.d("Establishing RTS Connection")
        try {
            // A failed connect ends this stream with an error, which onStart turns into plain
            // completion.
            Fcgoclient.establishRtsConnection()
        } catch (e: Exception) {
            emitter.onError(e)
        }
        emitter.setCancellable(UnsubscribeAction)
    }
        .subscribeOn(schedulerProvider.io())
        .doOnSubscribe(SubscribedLogger)
        .publish()
        .refCount()

    init {
        // Registers onStart and onStop with the process lifecycle, and seeds the flag with false
        // so isConnected emits at once.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        socketConnectedSubject.onNext(false)
    }

    /**
     * Each call gets its own view of the shared subject. flatMap with no concurrency cap runs one
     * repository check per relevant event, and events for other channels are then dropped.
     */
    override fun subscribeToChannel(rtsToken: String, channelId: String): Observable<SocketEvent> {
        return socketEventSubject
            .flatMap(ChannelSubscriber(this, rtsToken, channelId), Int.MAX_VALUE)
            .filter(SocketEventFilter(channelId))
    }

    override fun isConnected(): Observable<Boolean> = socketConnectedSubject

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Joins the shared socket stream whenever the network turns true (a later true replaces
        // the earlier join); its errors are logged and swallowed so this
        // observer keeps running.
        val disposable = networkManager.observeNetworkState()
            .subscribeOn(schedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .filter(IsTrueFilter)
            .switchMap {
                // Network loss is filtered out before switchMap, so the current join stays until
                // the next true. Replacing it drops this stream's only subscriber, which closes
                // and reopens the connection.
                socketEvents
                    .doOnError(SocketEventErrorLogger)
                    .onErrorResumeNext(Observable.empty())
                    .subscribeOn(schedulerProvider.io())
            }.subscribe(SubjectOnNext(socketEventSubject), NetworkObserverErrorLogger)

        disposables.add(disposable)

        // reconnect at most 3 times while the network is available
        val reconnect = socketEventSubject.filter {
            // take(3) counts afresh on each onStart because onStop clears this subscription. Since
            // the subject replays its latest value, the Disconnected pushed by the last onStop
            // counts immediately if the network is up.
            networkManager.isNetworkAvailable() && it is SocketEvent.Disconnected
        }.take(3).flatMapCompletable { connectRts() }
            .subscribeOn(schedulerProvider.io())
            .subscribe({}, ReconnectErrorLogger)
        disposables.add(reconnect)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // clear, unlike dispose, leaves the container usable for the next onStart.
        disposables.clear()
        // Pushed after clearing so it reaches channel subscribers and stays as the replayed latest
        // value; this step leaves socketConnectedSubject as it was.
        socketEventSubject.onNext(SocketEvent.Disconnected)
    }

    /**
     * Only repeats the native connect call; the callbacks stay whatever socketEvents last
     * registered.
     */
    private fun connectRts(): Completable {
        return Completable.create(RtsConnectEmitter)
    }
}
