/*
 * Chooses the event to emit from an already-subscribed flag: true turns any non-message event into
 * ChannelSubscribed for channelId, while false or a SocketMessage keeps the original event.
 */
package com.dorvalin.freshconnect.gobackend.rts

import io.reactivex.functions.Function
import unnamed.SocketChannel.SocketEvent

internal class AlreadySubscribedMapper(
    private val channelId: String,
    private val socketEvent: SocketEvent
) : Function<Boolean, SocketEvent> {

    override fun apply(isAlreadySubscribed: Boolean) =
        if (isAlreadySubscribed && socketEvent !is SocketEvent.SocketMessage) {
            SocketEvent.ChannelSubscribed(channelId)
        } else {
            socketEvent
        }
}
