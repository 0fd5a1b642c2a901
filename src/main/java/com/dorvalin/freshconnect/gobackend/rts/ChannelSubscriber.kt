/*
 * Decides, for each socket event, whether to ask the repository if the channel already has stored
 * messages. Connected and channel-bearing events are replaced by the AlreadySubscribedMapper
 * result, and a lookup error falls back to the original event. Every other event passes through
 * unchanged.
 */
package com.dorvalin.freshconnect.gobackend.rts

import io.reactivex.Observable
import io.reactivex.functions.Function
import unnamed.SocketChannel.SocketEvent

internal class ChannelSubscriber(
    private val rts: DefaultRts,
    private val rtsToken: String,
    private val channelId: String
) : Function<SocketEvent, Observable<SocketEvent>> {
    override fun apply(socketEvent: SocketEvent): Observable<SocketEvent> {
        // The lookup is built for every event, but because the Single only runs when subscribed,
        // the repository is queried only in the first branch.
        val alreadySubscribed = rts.messageRepository.hasMessage(rtsToken, channelId)
            .subscribeOn(rts.schedulerProvider.io())
            .map(AlreadySubscribedMapper(channelId, socketEvent))
            .onErrorReturn(SubscribeErrorMapper(socketEvent))
            .toObservable()

        return if (socketEvent is SocketEvent.Connected || socketEvent is SocketEvent.ChannelIdHolder) {
            alreadySubscribed
        } else {
            return Observable.just(socketEvent)
        }
    }
}
