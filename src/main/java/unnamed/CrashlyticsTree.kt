package unnamed

import android.util.Log
import com.crashlytics.android.Crashlytics

class CrashlyticsTree : ecm.a() {

    /**
     * Only ERROR and ASSERT priorities reach Crashlytics.
     */
    override fun a(priority: Int): Boolean {
        return priority >= Log.ERROR
    }

    override fun a(message: String, t: Throwable?) {
        // Entries without a throwable are dropped; only the exception is sent, not the message.
        t?.let {
            val fc = Crashlytics.getInstance()
            fc.core.logException(t)
        }
    }
}
