/*
 * Checks two ways Login replaces the current screen. The logout redirect ends the session, clears
 * the task and blanks the stored token. An image viewer opened while signed out finishes and
 * starts Login.
 */
package com.dorvalin.freshconnect.login

import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import com.dorvalin.freshconnect.imageViewer.ImageViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    @Suppress("DEPRECATION")
    @Test
    fun logoutPageRedirectEndsTheSessionAndShowsLogin() {
        signIn()
        val shadowApp = shadowOf(app())
        // Clearing first means the drain below only sees intents started by the redirect.
        shadowApp.clearNextStartedActivities()

        openRedirect("com.dorvalin.freshconnect://logout")
        var login: Intent? = null
        awaitUntil("the login screen") {
            // Other screens may be started before Login, so the drain skips them and keeps the
            // first Login intent.
            login = generateSequence { shadowApp.nextStartedActivity }.firstOrNull { it.component?.className == LoginActivity::class.java.name }
            login != null
        }

        assertTrue(!isLoggedIn())
        assertTrue(login!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The key must stay with an empty value; a removed key would return the null default and
        // fail this check.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app()).getString("user:auth_token", null))
    }

    @Test
    fun aPictureOpenedWhileSignedOutGivesWayToLogin() {
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java,
            ImageViewerActivity.createIntent(app(), Uri.parse("file:///photo.png"))).setup().get()

        // There is no signIn, so the viewer finishes during setup and Login is the next started
        // activity.
        assertTrue(viewer.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(app()).nextStartedActivity.component?.className)
    }
}
