package unnamed

import android.app.Activity

object LogoutNavigator {

    /**
     * requireActivity() must return an Activity, or the cast throws ClassCastException.
     */
    fun openLogoutPage(receiver: InjectingFragment, url: String) {
        LoginLauncher.startLogin(
            receiver.requireActivity() as Activity,
            UrlConfig(
                "$url/app/logout",
                "com.dorvalin.freshconnect://logout"
            )
        )
    }
}
