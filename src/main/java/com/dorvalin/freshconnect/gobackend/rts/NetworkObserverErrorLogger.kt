/*
 * Logs the error that ends the network-state subscription made in DefaultRts.onStart.
 */
package com.dorvalin.freshconnect.gobackend.rts

import io.reactivex.functions.Consumer
import unnamed.Logger

internal object NetworkObserverErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) = Logger.e(throwable, "socket network observer failed")
}
