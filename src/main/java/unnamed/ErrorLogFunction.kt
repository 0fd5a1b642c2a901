package unnamed

import timber.log.Timber

/**
 * Error side effect for resendMessage. It logs, and the error continues downstream. It also logs a
 * failed setup call; registration still follows because the caller swallows it.
 */
object ErrorLogFunction : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Timber.e(p1)
    }
}
