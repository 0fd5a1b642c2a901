/*
 * Logs the error that ends the reconnect subscription, after which no further retries run.
 */
package com.dorvalin.freshconnect.gobackend.rts

import io.reactivex.functions.Consumer
import unnamed.Logger

internal object ReconnectErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) = Logger.e(throwable, "failed reconnecting to socket")
}
