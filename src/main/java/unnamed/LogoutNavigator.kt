package unnamed

import android.app.Activity

object LogoutNavigator {

    /**
     * i() must return an Activity, or the cast throws ClassCastException.
     */
    fun openLogoutPage(receiver: InjectingFragment, url: String) {
        LoginLauncher.startLogin(
            receiver.i() as Activity,
            LoginRequest(
                "$url/app/logout",
                "com.example.chat://logout"
            )
        )
    }
}
