/*
 * Drives HomeActivity through Robolectric and checks where a launch sends the user and what Home
 * shows. The top-level helpers are shared by the package's other tests. loadAccount runs
 * InitPayloadIntentService's work directly. startHome builds the activity and stops after create
 * when it is already finishing. shownFragment reads whatever sits in the fragment container. Each
 * test signs in or not, and may load the account or arm a server failure first. It then starts
 * Home and polls with awaitUntil, because the lists, title and drawer fill in from work posted to
 * the main looper.
 */
package com.dorvalin.freshconnect.home

import android.content.Intent
import android.widget.TextView
import com.dorvalin.freshconnect.R
import com.dorvalin.freshconnect.login.InitPayloadIntentService
import com.dorvalin.freshconnect.login.LoginActivity
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import com.dorvalin.freshconnect.login.signIn
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.view.View
import com.dorvalin.backend.server.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import unnamed.ContextualConversationFragment
import unnamed.DirectConversationFragment

/** Runs the account load the session starts (users, flags), as the job scheduler would. */
fun loadAccount() {
    // Only create is run, so the service never reaches start; its work method is then called on it
    // directly.
    val service = Robolectric.buildService(InitPayloadIntentService::class.java).create().get()
    // onHandleWork is reached through reflection with an empty Intent, so any extras the work
    // reads are absent. The call runs on the test thread, and what it posts to the main looper
    // runs later inside awaitUntil.
    ReflectionHelpers.callInstanceMethod<Unit>(service, "onHandleWork", ClassParameter.from(Intent::class.java, Intent()))
}

/**
 * Starts Home with the intent given, by default the launcher's; as on Android, an activity that
 * finishes in onCreate goes no further.
 */
fun startHome(intent: Intent = app().packageManager.getLaunchIntentForPackage(app().packageName)!!): HomeActivity {
    // create runs onCreate, and a logged-out launch finishes the activity there. The later
    // lifecycle steps are skipped for it, so callers can still check isFinishing and the intent it
    // started.
    val controller = Robolectric.buildActivity(HomeActivity::class.java, intent).create()
    if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
    return controller.get()
}

/**
 * This is null until a fragment has been added to the container, so callers poll it with
 * awaitUntil instead of reading it once.
 */
fun HomeActivity.shownFragment() = supportFragmentManager.findFragmentById(R.id.fragment_container)

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun launcherSendsALoggedOutUserToTheLoginScreen() {
        // There is no signIn here, so Home finishes in onCreate and hands over to Login.
        val home = startHome()
        assertTrue(home.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(app()).nextStartedActivity.component!!.className)
    }

    @Test
    fun launcherKeepsASignedInUserOnHomeWithTheStoredTabAndTheDrawer() {
        signIn()
        // The account load runs before Home starts, so the name, email and organisation the drawer
        // is checked for below are already in place.
        loadAccount()
        val home = startHome()
        assertFalse(home.isFinishing)
        // With no tab requested, the launcher intent falls back to the stored tab, which is the DM
        // list here.
        awaitUntil("the DM tab") { home.shownFragment() is DirectConversationFragment }
        assertEquals(home.getString(R.string.home_toolbar_title_dm_cm), home.titleView.text.toString())
        awaitUntil("the search on direct messaging") { home.toolbar.menu.findItem(R.id.searchIcon) != null }
        // The logo shows only while a first load runs, not over the lists.
        assertEquals(View.GONE, home.findViewById<View>(R.id.loaderImageView).visibility)

        val drawer = home.findViewById<NavigationView>(R.id.navigationView)
        awaitUntil("the user in the drawer") { drawer.getHeaderView(0).findViewById<TextView>(R.id.navigationBarUserName).text == "Alice Moreau" }
        assertEquals("alice@acme.example", drawer.getHeaderView(0).findViewById<TextView>(R.id.navigationBarEmail).text)
        assertEquals("Acme Support", drawer.getHeaderView(0).findViewById<TextView>(R.id.navigationBarOrganisation).text)
        assertTrue(drawer.menu.findItem(R.id.menuDirectMessaging).isVisible)

        // Discussions from the drawer switches the list and is stored for the next start.
        drawer.menu.performIdentifierAction(R.id.menuDiscussions, 0)
        awaitUntil("the discussions tab") { home.shownFragment() is ContextualConversationFragment }
        assertEquals(home.getString(R.string.home_toolbar_title_me), home.titleView.text.toString())
        awaitUntil("no search on discussions") { home.toolbar.menu.findItem(R.id.searchIcon) == null }
        // A second Home from the launcher intent must open on the discussions list chosen above.
        // This shows the choice outlived the first activity.
        assertTrue(startHome().also { awaitUntil("the stored tab") { it.shownFragment() != null } }.shownFragment() is ContextualConversationFragment)
    }

    @Test
    fun anExplicitTabRequestWinsOverTheStoredOne() {
        signIn()
        // newIntent takes the fragment key. The DM request comes right after discussions were
        // shown, so each explicit request beats whatever the previous start stored.
        val home = startHome(HomeActivity.newIntent(app(), "cmConversation"))
        awaitUntil("the discussions tab") { home.shownFragment() is ContextualConversationFragment }
        val dm = startHome(HomeActivity.newIntent(app(), "dmConversation"))
        awaitUntil("the DM tab") { dm.shownFragment() is DirectConversationFragment }
    }

    @Test
    fun anAccountWithMessagingTurnedOffShowsItsNoticeInPlaceOfTheLists() {
        // The account's admin turned messaging off: the first account load after login is refused with 420.
        signIn("bruno@acme.example")
        // The failure is armed between signIn and loadAccount, so the account load is the call
        // refused with 420.
        BackendServer.failNext("initPayload", 420)
        loadAccount()
        val home = startHome()
        val notice = home.findViewById<View>(R.id.accountTurnedOffLayout)
        awaitUntil("the notice") { notice.visibility == View.VISIBLE }
        assertEquals(home.getString(R.string.you_account_has_messaging_feature_turned_off_message),
            notice.findViewById<TextView>(R.id.turnedOffTextView).text.toString())
        // The notice takes the lists' place, so the fragment container stays hidden.
        assertEquals(View.GONE, home.findViewById<View>(R.id.fragment_container).visibility)
    }
}
