package com.dorvalin.freshconnect.notification

import io.reactivex.functions.Consumer
import unnamed.Logger

/**
 * Logs that registration succeeded, from TokenRegistrationWorker's doOnSuccess.
 */
internal object TokenRegistrationSuccessLogger : Consumer<Any> {

    override fun accept(result: Any) {
        Logger.log("Token registration successful!")
    }
}
