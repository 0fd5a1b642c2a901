/*
 * Wraps a backend error code and message in an unchecked exception, with the code appended to the
 * message text.
 */
package com.dorvalin.freshconnect.gobackend.util.exception

import com.dorvalin.freshcaller.backend.model.Error

/**
 * The message reads "Empty response code:0" when built by createEmpty.
 */
class GoException(var code: Int, msg: String) : RuntimeException("$msg code:$code") {

    companion object {
        const val EMPTY_RESPONSE_CODE = 0
        const val EMPTY_RESPONSE_MESSAGE = "Empty response"
        const val OPERATION_FAILED_MESSAGE = "The operation returned failure status"

        fun fromError(error: Error): Throwable = GoException(error.code, error.msg)

        fun createEmpty(): GoException {
            return GoException(EMPTY_RESPONSE_CODE, EMPTY_RESPONSE_MESSAGE)
        }
    }
}
