/*
 * Logs an error from the shared socket stream before onStart replaces it with an empty stream.
 */
package com.dorvalin.freshconnect.gobackend.rts

import io.reactivex.functions.Consumer
import unnamed.Logger

internal object SocketEventErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) = Logger.e(throwable, "socket event failed")
}
