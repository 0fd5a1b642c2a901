/*
 * Tests the members screen, its invite link, and the DM and group member pickers against the
 * backend server. Each test first calls signInAndLoad, which signs in through the login redirect,
 * runs the session-start user sync directly, and has a view model load the three DMs and groups,
 * so the local database holds what the screens read. A list is read by forcing a layout of its
 * RecyclerView at a fixed size and collecting the bound rows. Started activities are drained
 * before each action, so only the intents that action caused are checked.
 */
package com.dorvalin.freshconnect.members

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.dorvalin.backend.server.BackendServer
import com.dorvalin.freshconnect.R
import com.dorvalin.freshconnect.appinfo.AppInfoActivity
import com.dorvalin.freshconnect.chooseMembersList.ChooseMemberListDmActivity
import com.dorvalin.freshconnect.chooseMembersList.ChooseMemberListGroupActivity
import com.dorvalin.freshconnect.directmessage.DirectMessageActivity
import com.dorvalin.freshconnect.login.InitPayloadIntentService
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import com.dorvalin.freshconnect.login.isLoggedIn
import com.dorvalin.freshconnect.login.openRedirect
import com.dorvalin.freshconnect.membersList.MembersListActivity
import com.dorvalin.freshconnect.shareHandler.SendToActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import unnamed.DirectConversationViewModel
import unnamed.ShareAttributes

/**
 * The members of a group, its invite link, opening DMs, and the member pickers, signed in against
 * the backend stand-in with the users and the DM/group list stored as the session start and Home
 * store them.
 */
@RunWith(RobolectricTestRunner::class)
class MembersTest {

    /** Signs in on the given workspace (the invite link is offered on the "mobile" one). */
    @Suppress("DEPRECATION")
    private fun signInAndLoad(domain: String = "acme.workspace.example") {
        // Stored before the redirect so that the login uses this workspace; the token comes from
        // the server's sign-in for the fixed email.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("domainUrl", "https://$domain").commit()
        openRedirect("com.dorvalin.freshconnect://login?token=" + BackendServer.signIn("alice@acme.example"))
        awaitUntil("login") { isLoggedIn() }
        // The job service is only created, and its onHandleWork is then called by reflection, so
        // the user sync runs on this thread instead of through the job scheduler.
        val service = Robolectric.buildService(InitPayloadIntentService::class.java).create().get()
        ReflectionHelpers.callInstanceMethod<Unit>(service, "onHandleWork", ClassParameter.from(Intent::class.java, Intent()))
        val screen = Robolectric.buildActivity(AppInfoActivity::class.java).setup().get()
        // AppInfoActivity is used here only as the owner of the view model and as the source of
        // its factory.
        val direct = ViewModelProviders.of(screen, screen.viewModelFactory).get(DirectConversationViewModel::class.java)
        // The paged list is LiveData and loads only while observed, so an empty observer keeps it
        // active for the wait below.
        val rows = direct.conversations.pagedList.apply { observeForever { } }
        direct.dispatch(DirectConversationViewModel.Action.RefreshAction)
        // Waits until all three of the server's DMs and groups are in the list.
        awaitUntil("the DMs and groups") { rows.value?.size == 3 }
        // Draining the queue means later checks see only the activities the test itself starts.
        startedIntents() // Home, which the login redirect opens
    }

    private fun RecyclerView.rows(): List<View> {
        // A RecyclerView that is not attached has no size, so it is measured and laid out at 1080
        // by 4000 pixels. Only rows that get a view holder in that height are returned, because
        // mapNotNull drops the others.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until (adapter?.itemCount ?: 0)).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Throws NoSuchElementException when no laid-out row shows exactly that text in the view with
     * the given id.
     */
    private fun RecyclerView.row(name: String, id: Int) = rows().first { it.findViewById<TextView>(id)?.text.toString() == name }

    /**
     * Pops every queued started intent, which leaves the queue empty; some callers use it only to
     * clear the queue.
     */
    private fun startedIntents() = generateSequence { shadowOf(app()).nextStartedActivity }.toList()

    private fun members(conversationId: String) =
        Robolectric.buildActivity(MembersListActivity::class.java, MembersListActivity.createIntent(app(), conversationId)).setup().get()

    private fun MembersListActivity.list() = findViewById<RecyclerView>(R.id.membersListRecyclerView)

    @Test
    fun membersOfAGroupAndOfADmWithTheirNamesRolesAndDeactivatedUsersDimmed() {
        signInAndLoad()
        val group = members("204")
        // Four rows: the header plus the group's three members, which the header's count below
        // confirms.
        awaitUntil("the members") { group.list().rows().size == 4 && group.supportActionBar?.title == app().getString(R.string.members_list_title) }
        val header = group.list().rows()[0]
        assertEquals(app().getString(R.string.members_number, 3), header.text(R.id.membersTitleTextView))
        assertEquals("Night shift", header.text(R.id.groupNameTextView))
        // The invite link section is hidden on this workspace; the invite test signs in on
        // "mobile" to get it.
        assertEquals(View.GONE, header.findViewById<View>(R.id.inviteLinkLayout).visibility)
        // The signed-in user is listed under the localized "You" string and shows no role.
        val me = group.list().row(app().getString(R.string.You), R.id.memberName)
        assertEquals(View.GONE, me.findViewById<View>(R.id.memberRole).visibility)
        val chiara = group.list().row("Chiara Russo", R.id.memberName)
        assertEquals("Supervisor", chiara.text(R.id.memberRole))
        // The avatar view holds the name's initial as text.
        assertEquals("C", chiara.text(R.id.memberImage))
        assertEquals(app().getString(R.string.member_mention, "chiara"), chiara.text(R.id.memberMension))

        val dm = members("203")
        // A DM gives a header plus its two members, hence three rows, and its title carries the
        // member count.
        awaitUntil("the DM's members") { dm.list().rows().size == 3 && dm.supportActionBar?.title == app().getString(R.string.read_receipt_members_title, 2) }
        val dmitri = dm.list().row("Dmitri Volkov", R.id.memberName)
        // An alpha of 0.25 marks a deactivated member, and the tap below must start no activity.
        assertEquals(0.25f, dmitri.alpha)
        startedIntents()
        dmitri.performClick()
        awaitUntil("nothing opened") { true }
        assertTrue(startedIntents().isEmpty())
    }

    @Test
    fun inviteLinkIsGeneratedCopiedWithItsToastAndSentThroughSendTo() {
        signInAndLoad("mobile")
        val group = members("204")
        // The link arrives asynchronously, so the header is polled until its text starts with
        // https.
        awaitUntil("the invite link") { group.list().rows().firstOrNull()?.text(R.id.inviteLinkTextView)?.startsWith("https://") == true }
        val header = group.list().rows()[0]
        val link = header.text(R.id.inviteLinkTextView)
        // The link must point at conversation 204 and carry a code query parameter.
        assertTrue(link, link.contains("/dm/204?code="))

        header.findViewById<View>(R.id.copyButton).performClick()
        val clipboard = group.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copying puts the exact link text into the first clip item. The toast uses a custom
        // layout, so its text is read through its toastMessage view.
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app().getString(R.string.copy_toast_text), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toastMessage).text.toString())

        header.findViewById<View>(R.id.sendViaButton).performClick()
        // Send-via must start exactly one activity: SendToActivity, with the link as its share
        // text and loadDm set.
        val sendTo = startedIntents().single()
        assertEquals(SendToActivity::class.java.name, sendTo.component!!.className)
        assertEquals(link, sendTo.getParcelableExtra<ShareAttributes>("shareAttributes")!!.shareText)
        assertTrue(sendTo.getBooleanExtra("loadDm", false))
    }

    @Test
    fun tappingAMemberOpensTheirDmOrAnEmptyOneWithHomeUnderneath() {
        signInAndLoad()
        val group = members("204")
        awaitUntil("the members") { group.list().rows().size == 4 }
        startedIntents()

        group.list().row("Bruno Keller", R.id.memberName).performClick()
        lateinit var opened: List<Intent>
        awaitUntil("the DM opened") { startedIntents().also { opened = it }.isNotEmpty() }
        // Opening a DM starts two activities, Home and the DM, so Home ends up underneath; only
        // the DM's intent carries a conversation id.
        assertEquals(setOf("HomeActivity", "DirectMessageActivity"), opened.map { it.component!!.shortClassName.substringAfterLast('.') }.toSet())
        assertEquals("202", opened.single { it.hasExtra("conversationId") }.getStringExtra("conversationId"))

        group.list().row("Chiara Russo", R.id.memberName).performClick()
        awaitUntil("the empty DM opened") { startedIntents().also { opened = it }.isNotEmpty() }
        val empty = opened.single { it.hasExtra("conversationId") }
        // A member with no DM yet gets an empty conversation id, their user id in the list, type
        // 2, and their name as the title.
        assertEquals("", empty.getStringExtra("conversationId"))
        assertEquals("103", empty.getStringExtra("userIdList"))
        assertEquals(2L, empty.getLongExtra("conversationType", 0))
        assertEquals("Chiara Russo", empty.getStringExtra("title"))
    }

    @Test
    fun dmPickerSearchesLocalUsersAndOpensTheChosenDm() {
        signInAndLoad()
        val picker = Robolectric.buildActivity(ChooseMemberListDmActivity::class.java).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.chooseMemberListDmRecyclerView)
        // Waits for at least three users; the exact count does not matter here.
        awaitUntil("all users") { list.rows().size >= 3 }

        picker.findViewById<TextView>(R.id.searchEditTextDm).text = "bru"
        // Search runs over the local users and, regardless of case, matches "bru" to exactly one
        // name.
        awaitUntil("the match") { list.rows().map { it.text(R.id.chooseMemberName) } == listOf("Bruno Keller") }
        list.rows().single().performClick()
        awaitUntil("the DM opened") { shadowOf(picker).peekNextStartedActivity() != null }
        val dm = shadowOf(picker).nextStartedActivity
        assertEquals(DirectMessageActivity::class.java.name, dm.component!!.className)
        assertEquals("202", dm.getStringExtra("conversationId"))

        picker.findViewById<TextView>(R.id.searchEditTextDm).text = "nobody here"
        awaitUntil("the empty state") { picker.findViewById<View>(R.id.emptyState).visibility == View.VISIBLE }
        // The empty state repeats the query inside its localized message.
        assertEquals(app().getString(R.string.empty_search_member_state, "nobody here"), picker.findViewById<TextView>(R.id.emptyState).text.toString())
    }

    @Test
    fun addingAMemberFromTheMembersMenuRetriesFromTheConfirmDialogAfterAFailure() {
        BackendServer.putUser("105", "Eva Lind", "eva@acme.example")
        signInAndLoad()
        val group = members("204")
        awaitUntil("the members") { group.list().rows().size == 4 }
        shadowOf(group).clickMenuItem(R.id.select_chat)
        // select_chat starts the group picker for a result, and the request's intent is reused to
        // build that picker.
        val request = shadowOf(group).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(ChooseMemberListGroupActivity::class.java, request.intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.chooseMemberListGroupRecyclerView)
        awaitUntil("the users with the members ticked") {
            // Existing members are shown ticked once the list has loaded.
            list.rows().any { it.text(R.id.chooseMemberName) == "Bruno Keller" && it.findViewById<View>(R.id.tickImageView).visibility == View.VISIBLE }
        }
        list.row("Eva Lind", R.id.chooseMemberName).performClick()
        val done = picker.findViewById<View>(R.id.tickFloatingActionButton)
        awaitUntil("the button") { done.visibility == View.VISIBLE }

        // The server fails the next add-member call with status 500. The single confirm tap below
        // still ends with the picker finishing with RESULT_OK.
        BackendServer.failNext("conversationAddMember", 500)
        done.performClick()
        awaitUntil("the confirm dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app().getString(R.string.do_you_want_to_add_to_conversations, "Night shift"),
            dialog.findViewById<TextView>(R.id.bottomSheetMessage).text.toString())
        dialog.findViewById<View>(R.id.bottomSheetPositiveButton).performClick()
        awaitUntil("added") { picker.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).resultCode)

        // Robolectric does not hand the picker's result back on its own, so it is delivered by
        // hand to the members screen.
        shadowOf(group).receiveResult(request.intent, android.app.Activity.RESULT_OK, null)
        awaitUntil("the new member") { group.list().rows().size == 5 }
        awaitUntil("the header's count") { group.list().rows()[0].text(R.id.membersTitleTextView) == app().getString(R.string.members_number, 4) }
        awaitUntil("the toast") {
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastMessage)?.text.toString() ==
                app().getString(R.string.contact_added_to_a_group, "Night shift")
        }
        // The added member is shown at full opacity, unlike the 0.25 used for a deactivated one.
        assertEquals(1f, group.list().row("Eva Lind", R.id.memberName).alpha)
    }

    @Test
    fun newGroupFromTheDmPickerOpensTheGroupOfTheChosenMembersOrAnEmptyOne() {
        BackendServer.putUser("105", "Eva Lind", "eva@acme.example")
        signInAndLoad()
        val dmPicker = Robolectric.buildActivity(ChooseMemberListDmActivity::class.java).setup().get()
        dmPicker.findViewById<View>(R.id.newGroupItem).performClick()
        awaitUntil("the group picker") { shadowOf(dmPicker).peekNextStartedActivity() != null }
        val groupIntent = shadowOf(dmPicker).nextStartedActivity

        // Builds a new group picker from the same intent on each call, ticks the named users,
        // confirms, and returns the one started intent that carries a conversation id.
        fun choose(vararg names: String): Intent {
            val picker = Robolectric.buildActivity(ChooseMemberListGroupActivity::class.java, groupIntent).setup().get()
            val list = picker.findViewById<RecyclerView>(R.id.chooseMemberListGroupRecyclerView)
            awaitUntil("the users") { list.rows().size >= 4 }
            names.forEach { list.row(it, R.id.chooseMemberName).performClick() }
            picker.findViewById<View>(R.id.tickFloatingActionButton).performClick()
            lateinit var opened: List<Intent>
            awaitUntil("the conversation opened") { startedIntents().also { opened = it }.isNotEmpty() }
            return opened.single { it.hasExtra("conversationId") }
        }
        // A member set that matches an existing group opens it, which is 204 here. A new set gets
        // an empty id, the ids joined by commas, type 3 and the first names as its title.
        assertEquals("204", choose("Bruno Keller", "Chiara Russo").getStringExtra("conversationId"))
        val empty = choose("Bruno Keller", "Eva Lind")
        assertEquals("", empty.getStringExtra("conversationId"))
        assertEquals("102,105", empty.getStringExtra("userIdList"))
        assertEquals(3L, empty.getLongExtra("conversationType", 0))
        assertEquals("Bruno, Eva", empty.getStringExtra("title"))
    }
}
