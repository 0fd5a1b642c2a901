package com.dorvalin.freshconnect.login

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.OpenTarget
import unnamed.Resource

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    /** What DeepLinkHandlerActivity opens for the link. */
    private fun target(link: String): OpenTarget {
        val model = openRedirect(link)
        awaitUntil("the link's target") { model.parseResult.value is Resource.Success }
        return (model.parseResult.value as Resource.Success).data
    }

    @Test
    fun conversationDmAndInviteLinksOpenTheirConversation() {
        signIn()
        assertEquals(OpenTarget.OpenConversation("201", 1), target("https://acme.workspace.example/conversations/201"))
        assertEquals(OpenTarget.OpenConversation("202", 3), target("https://acme.workspace.example/dm/202"))
        assertEquals(OpenTarget.OpenConversation("204", 3), target("https://acme.workspace.example/dm/204?code=x1"))
    }

    @Test
    fun linkOfAnotherDomainOpensHomeWithTheInviteError() {
        signIn()
        assertEquals(OpenTarget.OpenHome("dmConversation", true), target("https://other.workspace.example/dm/202"))
    }

    @Test
    fun linkWhileLoggedOutOpensLoginForItsDomain() {
        assertEquals(OpenTarget.OpenLogin("acme.workspace.example"), target("https://acme.workspace.example/dm/202"))
    }
}
