/*
 * Closes the native RTS connection when the stream that registered it through setCancellable is
 * disposed.
 */
package com.dorvalin.freshconnect.gobackend.rts

import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import io.reactivex.functions.Cancellable
import unnamed.Logger

internal object UnsubscribeAction : Cancellable {
    override fun cancel() {
        Logger.d("Unsubscribing from messages")
        Fcgoclient.closeRTS()
    }
}
