package unnamed

import timber.log.Timber

/**
 * A no-argument function object; each call passes one fixed session-created message to Timber.a.
 */
private object SessionCreatedLogger : () -> Unit {
    override fun invoke() {
        Timber.a("User session created successfully")
    }
}
