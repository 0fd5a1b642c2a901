package com.dorvalin.freshconnect.login

import android.content.Intent
import com.dorvalin.backend.server.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import unnamed.LogoutEvent
import unnamed.Resource

@RunWith(RobolectricTestRunner::class)
class AccountLoadTest {

    /** Runs the service's work the way the job scheduler does after the session starts. */
    private fun loadAccount(service: InitPayloadIntentService = Robolectric.buildService(InitPayloadIntentService::class.java).create().get()): InitPayloadIntentService {
        ReflectionHelpers.callInstanceMethod<Unit>(service, "onHandleWork", ClassParameter.from(Intent::class.java, Intent()))
        return service
    }

    @Test
    fun accountAfterLoginFeedsTheAccountStateAndFlags() {
        signIn()
        val service = loadAccount()

        awaitUntil("the account's flags") { service.rxAppPreferenceStore.isFeedLoadedFirst.get() }
        assertTrue(service.accountDetailManager.initPayloadSubject.value is Resource.Success)
        assertTrue(service.rxAppPreferenceStore.isFreshconnectEnabled.get())
        assertFalse(service.rxAppPreferenceStore.accountChannelId.get().isEmpty())
    }

    @Test
    fun expiredSessionAsksForLogoutAndTurnedOffMessagingIsStored() {
        signIn()
        val service = Robolectric.buildService(InitPayloadIntentService::class.java).create().get()
        val events = service.eventBus.observeEvents().test()
        BackendServer.failNext("initPayload", 419)
        loadAccount(service)
        awaitUntil("the logout event") { events.valueCount() == 1 }
        assertEquals(LogoutEvent, events.values()[0])

        BackendServer.failNext("initPayload", 420)
        loadAccount(service)
        awaitUntil("messaging turned off") { !service.rxAppPreferenceStore.isFreshconnectEnabled.get() }
    }
}
