/*
 * Signs in, opens the app info screen and checks that it shows the version string 1.4.3.
 */
package com.dorvalin.freshconnect.login

import android.widget.TextView
import com.dorvalin.freshconnect.R
import com.dorvalin.freshconnect.appinfo.AppInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppInfoTest {

    @Test
    fun appInfoShowsTheVersion() {
        // setup runs the screen through its lifecycle up to visible, after signIn.
        signIn()
        val info = Robolectric.buildActivity(AppInfoActivity::class.java).setup().get()
        assertEquals("1.4.3", info.findViewById<TextView>(R.id.appVersion).text.toString())
    }
}
