package unnamed

import timber.log.Timber

/**
 * A no-argument function object; each call passes one fixed session-created message to Timber.d.
 */
private object SessionCreatedLogger : () -> Unit {
    override fun invoke() {
        Timber.d("User session created successfully")
    }
}
