/*
 * Extensions on ContextWrapper that read the login state from the application's session component.
 * They run Dagger injection only for activities and services, and only while logged in. LoginUtils
 * offers the same calls as static methods for Java.
 */
package unnamed

import android.app.Activity
import android.app.Service
import android.content.ContextWrapper
import dagger.android.AndroidInjection

fun ContextWrapper.isLoggedIn(): Boolean {
    if (applicationContext == null) {
        throw IllegalStateException("Should be called after Application.onCreate(), application object was not initialized")
    }

    // Throws ClassCastException if the application is not a UserDaggerApplication.
    return (applicationContext as UserDaggerApplication).appComponent2.getSessionComponent().isLoggedIn()
}

fun ContextWrapper.injectIfLoggedIn() {
    if (isLoggedIn()) {
        // Any other ContextWrapper type is left uninjected.
        if (this is Activity) {
            AndroidInjection.inject(this)
        } else if (this is Service) {
            AndroidInjection.inject(this)
        }
    }
}

/**
 * The same checks for callers that pass the context in.
 */
object LoginUtils {
    @JvmStatic
    fun isLoggedIn(context: ContextWrapper): Boolean = context.isLoggedIn()

    @JvmStatic
    fun getLoginInfo(context: ContextWrapper): Boolean = context.isLoggedIn()

    @JvmStatic
    fun inject(context: ContextWrapper) = context.injectIfLoggedIn()
}
