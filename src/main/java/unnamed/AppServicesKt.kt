/*
 * Exposes two Android lookups as static companion functions so Java callers can get the default
 * shared preferences and the notification manager from an Application.
 */
package unnamed

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

abstract class AppServices {
    companion object {
        @JvmStatic
        fun getDefaultSharedPreferences(application: Application): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(application)

        /**
         * The cast throws if the service lookup returns null or another type.
         */
        @JvmStatic
        fun getNotificationManager(application: Application): NotificationManager =
            application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
}
