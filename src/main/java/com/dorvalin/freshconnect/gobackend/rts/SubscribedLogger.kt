/*
 * Logs a debug line each time the shared socket stream connects upstream; the argument is ignored.
 */
package com.dorvalin.freshconnect.gobackend.rts

import io.reactivex.functions.Consumer
import unnamed.Logger

internal object SubscribedLogger : Consumer<Any> {
    override fun accept(@Suppress("UNUSED_PARAMETER") any: Any) {
        Logger.d("Socket subscribed")
    }
}
