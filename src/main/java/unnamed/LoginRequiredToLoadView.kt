package unnamed

import android.app.Activity

/**
 * True when logged in, after injecting this activity. Otherwise the login screen opens, this
 * activity finishes and the answer is false.
 */
fun Activity.loginRequiredToLoadView(): Boolean {
    injectIfLoggedIn()
    if (isLoggedIn()) return true
    (applicationContext as UserDaggerApplication).appComponent2.getSessionComponent().launchLogin(this)
    finish()
    return false
}
