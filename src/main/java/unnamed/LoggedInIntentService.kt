package unnamed

import android.content.Intent
import androidx.core.app.JobIntentService

/**
 * A [JobIntentService] that only handles its work while the user is logged in.
 */
abstract class LoggedInIntentService : JobIntentService() {
    override fun onCreate() {
        // Injects before super.onCreate so fields are set before any work is handled.
        injectIfLoggedIn()
        super.onCreate()
    }

    final override fun onHandleWork(intent: Intent) {
        Logger.log("onHandleWork called, logged in: " + isLoggedIn())
        // Work that arrives while logged out is dropped, not retried.
        if (isLoggedIn()) {
            onLoggedInIntent(intent)
        }
    }

    abstract fun onLoggedInIntent(intent: Intent)
}
