/*
 * Checks that a token saved by an earlier run restores the session when the app starts. The test's
 * Application stores the token and sets the Go client's host before the app's own start-up runs,
 * and the test asserts that the user counts as logged in.
 */
package com.dorvalin.freshconnect.login

import android.preference.PreferenceManager
import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import com.dorvalin.backend.server.BackendServer
import com.dorvalin.freshconnect.Freshconnect
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RestartTest.AppWithStoredSession::class)
class RestartTest {

    /** The app, started where an earlier run signed in: the token saved and the Go client's host kept. */
    class AppWithStoredSession : Freshconnect() {
        @Suppress("DEPRECATION")
        override fun onCreate() {
            val token = BackendServer.signIn("alice@acme.example")
            Fcgoclient.setHostAndAuth("https://acme.workspace.example", token)
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("user:auth_token", token).commit()
            // Called last, so the app's start-up already finds the saved token, as after a real
            // restart.
            super.onCreate()
        }
    }

    @Test
    fun storedTokenRestoresTheSessionAtStart() {
        assertTrue(isLoggedIn())
    }
}
