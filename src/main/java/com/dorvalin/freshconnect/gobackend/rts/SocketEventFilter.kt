/*
 * Keeps the events meant for one channel: events without a channel id always pass, and
 * channel-bearing ones pass only when their id matches.
 */
package com.dorvalin.freshconnect.gobackend.rts

import io.reactivex.functions.Predicate
import unnamed.SocketChannel.SocketEvent

internal class SocketEventFilter(private val channelId: String) : Predicate<SocketEvent> {

    override fun test(socketEvent: SocketEvent) = when (socketEvent) {
        !is SocketEvent.ChannelIdHolder -> true
        else -> socketEvent.getChannelId() == channelId
    }
}
