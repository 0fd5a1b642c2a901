/*
 * Opens web links through openRedirect and checks which screens DeepLinkHandlerActivity starts for
 * each one. The opened helper turns every started intent into a line. Each line holds the intent's
 * short class name plus those requested extras that are present. The lines are sorted and compared
 * as a list, so the order in which the screens were started does not matter.
 */
package com.dorvalin.freshconnect.login

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    /** The screens DeepLinkHandlerActivity opens for the link, as "screen extra=value", sorted. */
    private fun opened(link: String, vararg extras: String): List<String> {
        val shadowApp = shadowOf(app())
        // This clears intents left by earlier steps such as signIn, so only this link's starts are
        // drained.
        shadowApp.clearNextStartedActivities()
        val handler = openRedirect(link)
        // Draining waits until the handler finishes, so every target started before that point is
        // collected.
        awaitUntil("the link's target") { handler.isFinishing }
        // generateSequence stops at the first null from nextStartedActivity, and each read
        // consumes that intent.
        return generateSequence { shadowApp.nextStartedActivity }.map { intent: Intent ->
            (listOf(intent.component!!.shortClassName.substringAfterLast('.')) +
                extras.filter { intent.hasExtra(it) }.map { "$it=${intent.extras!!.get(it)}" }).joinToString(" ")
        }.sorted().toList()
    }

    @Test
    fun conversationDmAndInviteLinksOpenTheirConversationAboveHome() {
        signIn()
        // A conversation link opens its detail over Home on the discussions tab. A dm link opens
        // the direct message over Home on the DM tab.
        assertEquals(listOf("ConversationActivity converstaion_detail=ConversationDetail(id=201, title=)", "HomeActivity loadFragment=cmConversation"),
            opened("https://acme.workspace.example/conversations/201", "loadFragment", "converstaion_detail"))
        assertEquals(listOf("DirectMessageActivity conversationId=202 conversationType=3 inviteCode=null", "HomeActivity loadFragment=dmConversation"),
            opened("https://acme.workspace.example/dm/202", "loadFragment", "conversationId", "conversationType", "inviteCode"))
        // The link carries code=x1, yet inviteCode is present but null. Home also comes without a
        // loadFragment extra.
        assertEquals(listOf("DirectMessageActivity conversationId=204 inviteCode=null", "HomeActivity"),
            opened("https://acme.workspace.example/dm/204?code=x1", "conversationId", "inviteCode"))
    }

    @Test
    fun linkOfAnotherDomainOpensHomeWithTheInviteError() {
        signIn()
        // When the link's host differs from the signed-in domain, only Home opens, on the DM tab
        // with showInviteError set.
        assertEquals(listOf("HomeActivity loadFragment=dmConversation showInviteError=true"),
            opened("https://other.workspace.example/dm/202", "loadFragment", "showInviteError"))
    }

    @Test
    fun linkWhileLoggedOutOpensLoginForItsDomain() {
        // Without signIn, only Login is started, with the link's host as preFillUrl.
        assertEquals(listOf("LoginActivity preFillUrl=acme.workspace.example"),
            opened("https://acme.workspace.example/dm/202", "preFillUrl"))
    }
}
