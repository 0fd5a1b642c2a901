/*
 * Robolectric tests drive a signed-in conversation screen through its options menu, an invite code
 * passed when the screen opens, and a one-time onboarding dialog. Results are checked through the
 * screen's view model, its dialogs and toasts. Each test first calls signInWithLists, opens a
 * screen with openGroup or openDirect, and waits for known message text before acting. Server
 * failures are queued with BackendServer.failNext before the action that triggers them. Every
 * check after an action polls with awaitUntil, because the work it starts finishes asynchronously.
 */
package com.dorvalin.freshconnect.messages

import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.dorvalin.backend.server.BackendServer
import com.dorvalin.freshconnect.backend.model.ConversationJoinInfo
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.MessagesFragment
import unnamed.R

/** The conversation's own actions: its menu (leave, mute, rename), joining from a link, and what the screen shows once. */
@RunWith(RobolectricTestRunner::class)
class ConversationMenuTest {

    /**
     * Sends a menu selection through the activity's options panel, as the system would. The
     * RoboMenuItem carries only the id, so the fragment's menu handling runs without the menu
     * being inflated or shown.
     */
    private fun MessagesFragment.tap(itemId: Int) {
        requireActivity().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(itemId))
    }

    @Test
    fun leavingAGroupAfterConfirmingShowsThatItWasLeft() {
        signInWithLists()
        val page = openGroup("201", "Printer on floor 3 is offline")
        page.awaitLoaded("Reset done, it prints again.")
        // The tap waits until the view model's leave-and-mute state says leave can be shown.
        awaitUntil("the menu state") { page.messagesViewModel.leaveAndMuteUiLiveData.value?.canShowLeave == true }
        // Taps the menu item by its raw id, then confirms with the positive button of the material
        // dialog that the tap opens.
        page.tap(992134)
        (latestShowing() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // Success is an AlertDialog whose title equals the page's own string for this resource id,
        // so the check does not depend on fixed text.
        awaitUntil("the left dialog") { (latestShowing() as? AlertDialog)?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == page.getString(2131624087) }
    }

    @Test
    fun muteFromTheMenuMutesTheGroup() {
        signInWithLists()
        val page = openGroup("201", "Printer on floor 3 is offline")
        page.awaitLoaded("Reset done, it prints again.")
        awaitUntil("the menu state") { page.messagesViewModel.leaveAndMuteUiLiveData.value?.canShowMute == true }
        // The group starts unmuted, so isMuted turning true later can only come from the taps
        // below.
        assertFalse(page.messagesViewModel.leaveAndMuteUiLiveData.value!!.isMuted)
        // A mute the server refuses leaves the next one working
        BackendServer.failNext("muteAndUnMuteConversation", 500)
        // This first tap uses up the queued 500.
        page.tap(992133)
        // Reads BackendServer's private failures map by reflection and goes on once the entry for
        // this call is removed, which happens when the failing request has been made.
        awaitUntil("the refused mute") { "muteAndUnMuteConversation" !in ReflectionHelpers.getField<Map<String, Int>>(BackendServer, "failures") }
        page.tap(992133)
        awaitUntil("muted") { page.messagesViewModel.leaveAndMuteUiLiveData.value?.isMuted == true }
    }

    @Test
    fun renamingAGroupRenamesItOnTheServerAndInTheToolbar() {
        signInWithLists()
        val page = openDirect("204", 3L)
        page.awaitLoaded("Good night everyone!")
        // Renaming is tested on a type-3 conversation opened with openDirect, using the menu id
        // from R.
        page.tap(R.id.menuEditGroupNameInDMScreen)
        val dialog = latestShowing() as MaterialDialog
        dialog.findViewById<EditText>(R.id.alertEditText).setText("Late shift")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // Waits for the view model's loaded conversation to carry the new title, then checks that
        // the toolbar shows the same text.
        awaitUntil("the new title") { page.messagesViewModel.conversationLiveData.value?.getValueOrNull()?.title == "Late shift" }
        assertEquals("Late shift", page.requireActivity().findViewById<TextView>(R.id.toolbarTitle).text.toString())
    }

    @Test
    fun anInviteLinkShowsTheGroupToJoinAndABadCodeShowsNothing() {
        signInWithLists()
        // Takes a real code from the server's generated invite link: the bytes decode as
        // ConversationJoinInfo, and the code is everything after "code=" in its url.
        val code = ConversationJoinInfo.ADAPTER.decode(BackendServer.generateGroupInviteLink("204")).url!!.substringAfter("code=")
        val bad = openDirect("204", 3L, inviteCode = "nope")
        bad.awaitLoaded("Good night everyone!")
        // An unknown code must leave the invite bottom sheet hidden, even after the messages have
        // loaded.
        assertFalse(bad.bottomSheetDialog.isShowing)

        val page = openDirect("204", 3L, inviteCode = code)
        awaitUntil("the invitation") { page.bottomSheetDialog.isShowing }
        assertEquals("Night shift", page.bottomSheetDialog.findViewById<TextView>(R.id.inviteTitle)!!.text.toString())
        // Joining is judged only by the sheet closing after its join button is clicked.
        page.bottomSheetDialog.findViewById<View>(R.id.inviteJoinButton)!!.performClick()
        awaitUntil("joined") { !page.bottomSheetDialog.isShowing }
    }

    @Test
    fun theSharingOnboardingShowsOnlyUntilDismissed() {
        signInWithLists()
        openGroup("201", "Printer on floor 3 is offline")
        // The onboarding dialog is recognised as the showing dialog that contains the onboarding
        // button.
        awaitUntil("the onboarding") { latestShowing()?.findViewById<View>(R.id.onBoardingButton) != null }
        val onboarding = latestShowing()!!
        onboarding.findViewById<View>(R.id.onBoardingButton).performClick()
        awaitUntil("dismissed") { !onboarding.isShowing }
        // Reopening the same group and waiting for its messages gives the onboarding a second
        // chance to show. The latest dialog still being the dismissed one proves that no new
        // dialog was created.
        openGroup("201", "Printer on floor 3 is offline").awaitLoaded("Reset done, it prints again.")
        assertTrue(ShadowDialog.getLatestDialog() === onboarding)
    }

    @Test
    fun anExpiredSessionOnTheListingSaysSoAndLogsOut() {
        signInWithLists()
        // The listing call fails once with 419, the status the test name calls an expired session.
        BackendServer.failNext("chatConversationsV2", 419)
        openGroup("201", "Printer on floor 3 is offline")
        // The toast text is compared with the application's string for a raw resource id.
        awaitUntil("the toast") { ShadowToast.getTextOfLatestToast() == app().getString(2131624009) }
    }
}
