/*
 * Recovers from a failed repository check by logging it and returning the event that started the
 * check, so that event still reaches the channel.
 */
package com.dorvalin.freshconnect.gobackend.rts

import io.reactivex.functions.Function
import unnamed.Logger
import unnamed.SocketChannel.SocketEvent

internal class SubscribeErrorMapper(private val socketEvent: SocketEvent) : Function<Throwable, SocketEvent> {
    override fun apply(throwable: Throwable): SocketEvent {
        Logger.e(throwable, "subscribing to channel failed")
        return socketEvent
    }

}
