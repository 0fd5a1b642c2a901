/*
 * Exercises the find-my-domain flow inside LoginActivity. openFindMyDomain taps the link and polls
 * until WhatIsMyDomainFragment has a view. send types an email, waits for the done button to
 * enable and taps it. The tests then poll for the success layout, the inline email error or the
 * server error.
 */
package com.dorvalin.freshconnect.login

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.dorvalin.freshconnect.R
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.WhatIsMyDomainFragment

@RunWith(RobolectricTestRunner::class)
class FindMyDomainTest {

    private fun openFindMyDomain(): View {
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(app(), "")).setup().get()
        login.findViewById<View>(R.id.whatIsMyDomainTextView).performClick()
        var view: View? = null
        // The view is read inside the poll because the fragment may not be attached right after
        // the click. It is returned once it is non-null.
        awaitUntil("find my domain") {
            view = login.supportFragmentManager.findFragmentByTag(WhatIsMyDomainFragment.getTag())?.view
            view != null
        }
        return view!!
    }

    private fun View.send(email: String) {
        findViewById<EditText>(R.id.domainEmailEditText).setText(email)
        // The button is enabled only for an accepted email, so this wait times out for input that
        // is never accepted.
        awaitUntil("the email check") { findViewById<Button>(R.id.domainDoneButton).isEnabled }
        findViewById<Button>(R.id.domainDoneButton).performClick()
    }

    @Test
    fun knownEmailShowsCheckYourMail() {
        val screen = openFindMyDomain()
        screen.send("alice@acme.example")
        awaitUntil("success") { screen.findViewById<View>(R.id.emailSuccessLayout).visibility == View.VISIBLE }
    }

    @Test
    fun malformedOrEmptyEmailShowsItsErrorAndUnknownEmailTheServerError() {
        val screen = openFindMyDomain()
        val email = screen.findViewById<EditText>(R.id.domainEmailEditText)
        // Each round first sets a valid address so the button is enabled, then sets the bad text.
        // The error and the disabled button are therefore caused by that text alone.
        for (text in listOf("alice@", "")) {
            email.setText("x@acme.example")
            awaitUntil("a valid email") { screen.findViewById<Button>(R.id.domainDoneButton).isEnabled }
            email.setText(text)
            awaitUntil("the email error for '$text'") {
                screen.findViewById<View>(R.id.domainEmailErrorTextView).visibility == View.VISIBLE
            }
            assertFalse(screen.findViewById<Button>(R.id.domainDoneButton).isEnabled)
        }

        // A well-formed but unknown address passes the local check. The server refusal then shows
        // domainErrorTextView and never the success layout.
        screen.send("nobody@elsewhere.example")
        awaitUntil("the server error") { screen.findViewById<View>(R.id.domainErrorTextView).visibility == View.VISIBLE }
        assertFalse(screen.findViewById<View>(R.id.emailSuccessLayout).visibility == View.VISIBLE)
    }
}
