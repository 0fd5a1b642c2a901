/*
 * Runs InitPayloadIntentService's work directly and checks what a load writes: the account state,
 * the stored flags and, on refusals, a logout request or messaging turned off. The private
 * loadAccount mirrors the package helper but returns the service and can reuse one. That lets the
 * preference store and account manager be inspected after the run.
 */
package com.dorvalin.freshconnect.login

import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import com.dorvalin.freshconnect.appinfo.AppInfoActivity
import com.dorvalin.backend.server.BackendServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import unnamed.UsersViewModel
import unnamed.Resource

@RunWith(RobolectricTestRunner::class)
class AccountLoadTest {

    /** Runs the service's work the way the job scheduler does after the session starts. */
    private fun loadAccount(service: InitPayloadIntentService = Robolectric.buildService(InitPayloadIntentService::class.java).create().get()): InitPayloadIntentService {
        // The default argument builds a fresh, created service. Passing one in lets several loads
        // share the same instance and stores.
        ReflectionHelpers.callInstanceMethod<Unit>(service, "onHandleWork", ClassParameter.from(Intent::class.java, Intent()))
        return service
    }

    @Test
    fun accountAfterLoginFeedsTheAccountStateAndFlags() {
        signIn()
        val service = loadAccount()

        // isFeedLoadedFirst is the only signal awaited. The Success state and the other flags are
        // then read once, without polling.
        awaitUntil("the account's flags") { service.rxAppPreferenceStore.isFeedLoadedFirst.get() }
        assertTrue(service.accountDetailManager.initPayloadSubject.value is Resource.Success)
        assertTrue(service.rxAppPreferenceStore.isFreshconnectEnabled.get())
        // Only that the channel id is non-empty is checked, not its value.
        assertFalse(service.rxAppPreferenceStore.accountChannelId.get().isEmpty())
    }

    @Test
    fun expiredSessionAsksForLogoutAndTurnedOffMessagingIsStored() {
        signIn()
        // AppInfoActivity is set up here only to supply the view-model factory and scope
        // UsersViewModel.
        val screen = Robolectric.buildActivity(AppInfoActivity::class.java).setup().get()
        val users = ViewModelProviders.of(screen, screen.viewModelFactory).get(UsersViewModel::class.java)
        // One service serves both loads below, so the second refusal is read from the same
        // preference store.
        val service = Robolectric.buildService(InitPayloadIntentService::class.java).create().get()
        BackendServer.failNext("initPayload", 419)
        loadAccount(service)
        // Home logs out when this turns false.
        awaitUntil("the logout request") { users.logoutRequired.value == false }

        // The second load on the same service is now refused with 420, and it must clear
        // isFreshconnectEnabled.
        BackendServer.failNext("initPayload", 420)
        loadAccount(service)
        awaitUntil("messaging turned off") { !service.rxAppPreferenceStore.isFreshconnectEnabled.get() }
    }
}
