/*
 * Logs any failed user operation at error level when used as an RxJava error callback.
 */
package com.dorvalin.freshconnect.domain.users

import io.reactivex.functions.Consumer
import unnamed.Logger

internal object SocketUserOperationErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) = Logger.e(throwable, "user operation failed")
}
