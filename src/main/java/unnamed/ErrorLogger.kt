/*
 * A function object that sends any throwable to Timber at error level.
 */
package unnamed

import timber.log.Timber

private object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
