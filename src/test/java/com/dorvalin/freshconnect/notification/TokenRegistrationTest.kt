/*
 * Checks, against BackendServer, that signing in gets the device's push token registered through
 * work tagged DEVICE_TOKEN_REGISTRATION_TASK, that the logout deep link unregisters it and leaves
 * no such work, and that a later sign-in registers a different token. The second test calls
 * online(false) before signing in and expects the work to wait ENQUEUED, with nothing registered,
 * until online(true). Before each test, WorkManager's statics are cleared so that it is built for
 * the current test's application.
 */
package com.dorvalin.freshconnect.notification

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import com.dorvalin.backend.server.BackendServer
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import com.dorvalin.freshconnect.login.openRedirect
import com.dorvalin.freshconnect.login.signIn
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class TokenRegistrationTest {

    /** WorkManager keeps its instance and its network tracker in statics, which outlive an earlier test's app: none yet, as in a new process. */
    @Before
    fun noWorkManagerYet() {
        // Both instance fields are cleared because getInstance can return either one, so clearing
        // only one could hand back the manager bound to an earlier test's application.
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        ReflectionHelpers.setStaticField(Trackers::class.java, "sInstance", null)
    }

    /**
     * Cancelled work stays in this list until WorkManager prunes it, so the logout test waits for
     * an empty list rather than for a cancelled state.
     */
    private fun registrations() = WorkManager.getInstance(app()).getWorkInfosByTag("DEVICE_TOKEN_REGISTRATION_TASK").get()

    @Test
    fun theDeviceIsRegisteredAfterLoginAndUnregisteredAtLogout() {
        online(true)
        signIn()
        awaitUntil("the device registration") { BackendServer.registeredDevice() != null }
        val token = BackendServer.registeredDevice()

        openRedirect("com.dorvalin.freshconnect://logout")
        awaitUntil("the device unregistration") { BackendServer.registeredDevice() == null }
        awaitUntil("the work cancelled and pruned") { registrations().isEmpty() }

        signIn()
        awaitUntil("the next registration") { BackendServer.registeredDevice() != null }
        assertNotEquals("the logout deleted the old push token", token, BackendServer.registeredDevice())
    }

    @Test
    fun registrationWaitsUntilTheDeviceIsOnline() {
        online(false)
        signIn()
        // WorkManager holds work whose constraints are not yet met as ENQUEUED, so this state
        // shows the request exists but has not run.
        awaitUntil("the registration queued") { registrations().any { it.state == WorkInfo.State.ENQUEUED } }
        assertNull(BackendServer.registeredDevice())

        online(true)
        awaitUntil("the registration once online") { BackendServer.registeredDevice() != null }
    }
}
