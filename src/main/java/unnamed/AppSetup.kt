/*
 * Holds the application, the scheduler provider and the worker factory, and reports whether
 * WorkManager has been initialized.
 */
package unnamed

import android.app.Application
import androidx.work.WorkManager

class AppSetup(
    val application: Application,
    internal val schedulerProvider: SchedulerProvider,
    val workManagerFactory: DaggerWorkerFactory
) {

    fun isAppInitialized(): Boolean {
        // getInstance throws IllegalStateException while WorkManager is not initialized
        return try {
            WorkManager.getInstance(application)
            true
        } catch (illegalStateException: IllegalStateException) {
            // Any IllegalStateException from getInstance is read as not initialized.
            false
        }
    }

}
