/*
 * Logs notification pipeline errors for doOnError in MessagesNotificationManager.
 */
package com.dorvalin.freshconnect.notification

import io.reactivex.functions.Consumer
import unnamed.Logger

internal object NotificationErrorLogger : Consumer<Any> {

    override fun accept(error: Any) {
        Logger.logError(error as Throwable, "notification operation failed")
    }
}
