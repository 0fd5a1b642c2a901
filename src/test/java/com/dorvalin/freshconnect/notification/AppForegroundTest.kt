package com.dorvalin.freshconnect.notification

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.dorvalin.backend.server.BackendServer
import com.dorvalin.freshconnect.login.LoginActivity
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppForegroundTest {

    /**
     * The process starts in the background with lifecycle-process's manifest provider installed, as
     * Android installs it (Robolectric installs none, and keeps the one owner with an earlier test's
     * never-stopped screens counted).
     */
    @Before
    fun processInBackground() {
        val owner = ProcessLifecycleOwner.get()
        ReflectionHelpers.setField(owner, "mStartedCounter", 0)
        ReflectionHelpers.setField(owner, "mResumedCounter", 0)
        ReflectionHelpers.setField(owner, "mPauseSent", true)
        ReflectionHelpers.setField(owner, "mStopSent", true)
        (owner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
    }

    /** Earlier tests' apps still observe the one process owner: syncs are compared, not counted. */
    @Test
    fun eachReturnToTheForegroundSyncsTheClock() {
        val before = BackendServer.timeSyncs()
        val screen = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(app(), "")).setup()
        awaitUntil("the clock synced at start") { BackendServer.timeSyncs() > before }

        screen.pause().stop()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val inBackground = BackendServer.timeSyncs()
        screen.start().resume()
        awaitUntil("the clock synced again") { BackendServer.timeSyncs() > inBackground }
    }
}
