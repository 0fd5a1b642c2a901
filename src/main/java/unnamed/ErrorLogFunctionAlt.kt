/*
 * Logs a throwable through Timber at error level and returns nothing.
 */
package unnamed

import timber.log.Timber

object ErrorLogFunctionAlt : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Timber.e(p1)
    }
}
