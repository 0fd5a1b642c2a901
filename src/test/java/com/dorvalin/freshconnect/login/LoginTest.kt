/*
 * Checks LoginActivity's domain step. A typed subdomain becomes a sign-in page opened with a VIEW
 * intent, and after signIn the client's host is that same workspace. An empty domain shows its own
 * error instead.
 */
package com.dorvalin.freshconnect.login

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import com.dorvalin.freshconnect.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun domainOpensTheSignInPageWhoseRedirectStartsTheSession() {
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(app(), "")).setup().get()
        // Only the subdomain is typed; the expected URL below shows it expanded to
        // acme.workspace.example.
        login.findViewById<EditText>(R.id.urlEditText).setText("acme")
        login.findViewById<Button>(R.id.loginFreshConnectButton).performClick()
        var page: Intent? = null
        // This is polled because the intent may start only after work posted by the click has run.
        awaitUntil("the sign-in page") { page = shadowOf(app()).nextStartedActivity; page != null }
        assertEquals(Intent.ACTION_VIEW, page!!.action)
        assertEquals("https://acme.workspace.example/app/login", page!!.dataString)

        signIn()

        // The client's host has no path; the /app/login part belongs only to the page URL.
        assertEquals("https://acme.workspace.example", Fcgoclient.getHostURL())
    }

    @Test
    fun emptyDomainShowsItsError() {
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(app(), "")).setup().get()
        login.findViewById<Button>(R.id.loginFreshConnectButton).performClick()

        // The error is read right after the click with no polling, so the empty-domain error must
        // be set synchronously.
        assertEquals(login.getString(R.string.login_domain_empty), login.findViewById<TextView>(R.id.loginErrorTextView).text.toString())
    }
}
