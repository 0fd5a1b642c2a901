/*
 * A Robolectric test checks that the app asks the server for a clock sync when it starts and again
 * when it returns to the foreground. It counts the requests with BackendServer.timeSyncs.
 * processInBackground is called before each test.
 */
package com.dorvalin.freshconnect.notification

import com.dorvalin.backend.server.BackendServer
import com.dorvalin.freshconnect.login.LoginActivity
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import com.dorvalin.freshconnect.login.processInBackground
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppForegroundTest {

    @Before
    fun start() = processInBackground()

    @Test
    fun eachReturnToTheForegroundSyncsTheClock() {
        // Counts are compared with snapshots taken before each step, not with fixed values.
        val before = BackendServer.timeSyncs()
        val screen = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(app(), "")).setup()
        awaitUntil("the clock synced at start") { BackendServer.timeSyncs() > before }

        screen.pause().stop()
        // Gives main-thread work posted after stop a second to run before the screen resumes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Taken after the idle, so a sync caused by going to the background is not counted as the
        // return's.
        val inBackground = BackendServer.timeSyncs()
        screen.start().resume()
        awaitUntil("the clock synced again") { BackendServer.timeSyncs() > inBackground }
    }
}
