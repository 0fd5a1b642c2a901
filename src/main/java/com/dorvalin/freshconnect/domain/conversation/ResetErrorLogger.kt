/*
 * Logs a failed unread-count reset together with its throwable.
 */
package com.dorvalin.freshconnect.domain.conversation

import unnamed.Logger

internal object ResetErrorLogger : (
    Throwable
) -> Unit {
    override fun invoke(throwable: Throwable) = Logger.error(throwable, "reset unread Count failed")
}
