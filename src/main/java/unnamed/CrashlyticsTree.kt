/*
 * A Timber tree that passes only ERROR-or-higher log calls that carry a Throwable to Crashlytics
 * logException, dropping the tag and message.
 */
package unnamed

import android.util.Log
import com.crashlytics.android.Crashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    override fun isLoggable(priority: Int): Boolean {
        return priority >= Log.ERROR
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        t?.let {
            val fc = Crashlytics.getInstance()
            fc.core.logException(t)
        }
    }
}
