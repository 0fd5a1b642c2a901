/*
 * Drives DirectMessageActivity against the backend server to check two group flows. In the first,
 * sending the first message in a group that does not exist yet creates it on the server with the
 * chosen members, type and title, and shows the message. In the second, leaving a group from the
 * menu removes it from the user's list and closes the screen. Each test signs in with the stored
 * lists and works the UI through Robolectric. It then polls the server's feed with awaitUntil,
 * because the app's calls finish asynchronously.
 */
package com.dorvalin.freshconnect.members

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.dorvalin.backend.server.BackendServer
import com.dorvalin.freshconnect.backend.model.Conversation
import com.dorvalin.freshconnect.backend.model.FeedList
import com.dorvalin.freshconnect.directmessage.DirectMessageActivity
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import com.dorvalin.freshconnect.messages.messagesPage
import com.dorvalin.freshconnect.messages.shownTexts
import com.dorvalin.freshconnect.messages.signInWithLists
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.R

/** Creating a group with its first message and leaving a group, on the conversation screen. */
@RunWith(RobolectricTestRunner::class)
class GroupConversationTest {

    /** The signed-in user's DMs and groups on the server. */
    private fun serverGroups() = FeedList.ADAPTER.decode(BackendServer.feedsV2(0, 20, 2)).conversation

    @Test
    fun theFirstMessageOfANewGroupCreatesItWithTheChosenMembers() {
        BackendServer.putUser("105", "Eva Lind", "eva@acme.example")
        signInWithLists()
        // As the group picker opens a group that does not exist yet
        val intent = DirectMessageActivity.buildIntent(app(), "", "Bruno, Eva", "102,105", 3L)
        // An empty conversation id with member ids and type 3 opens the screen for a group that is
        // not created yet; the send below is what creates it.
        val page = Robolectric.buildActivity(DirectMessageActivity::class.java, intent).setup().get().messagesPage()
        (page.findCachedView(R.id.messageEditText) as EditText).setText("Welcome both")
        page.findCachedView(R.id.sendMessage)!!.performClick()

        lateinit var created: Conversation
        // The new group is found by its member set: the two picked ids plus 101, the signed-in
        // user. It is captured for the checks that follow.
        awaitUntil("the group on the server") { serverGroups().firstOrNull { it.membersIdlist.toSet() == setOf("101", "102", "105") }?.also { created = it } != null }
        assertEquals(3L, created.convoType)
        assertEquals("Bruno, Eva", created.title)
        // Polled again, because the group can appear on the server before its latest message is
        // set.
        awaitUntil("the first message in it") { created.id in serverGroups().filter { it.latest_Message == "Welcome both" }.map { it.id } }
        awaitUntil("the message shown") { page.shownTexts().any { it.startsWith("Welcome both") } }
    }

    @Test
    fun leavingAGroupTakesTheSignedInUserOutOfIt() {
        signInWithLists()
        val controller = Robolectric.buildActivity(DirectMessageActivity::class.java,
            DirectMessageActivity.buildIntent(app(), "204", conversationType = 3L)).setup()
        val screen = controller.get()
        screen.messagesPage()
        // Leaving starts from the options menu, and the positive button of the MaterialDialog
        // confirms it.
        shadowOf(screen).clickMenuItem(992134)
        val confirm = ShadowDialog.getLatestDialog() as MaterialDialog
        confirm.getActionButton(WhichButton.POSITIVE).performClick()

        awaitUntil("left on the server") { serverGroups().none { it.id == "204" } }
        // After the server confirms, the app shows an AlertDialog, and its positive button closes
        // the screen.
        awaitUntil("the left dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitUntil("the screen closed") { screen.isFinishing }
        // and, finished, it goes, so that no late update of the group lays it out after the test.
        controller.pause().stop().destroy()
    }
}
