/*
 * Pushes each event into the given BehaviorSubject, which keeps it as the latest value and relays
 * it to subscribers.
 */
package com.dorvalin.freshconnect.gobackend.rts

import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import unnamed.SocketChannel.SocketEvent

internal class SubjectOnNext(
    private val subject: BehaviorSubject<SocketEvent>
) : Consumer<SocketEvent> {
    override fun accept(socketEvent: SocketEvent) = subject.onNext(socketEvent)
}
