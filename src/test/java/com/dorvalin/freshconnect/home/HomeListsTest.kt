package com.dorvalin.freshconnect.home

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.dorvalin.backend.server.BackendServer
import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshconnect.appinfo.AppInfoActivity
import com.dorvalin.freshconnect.gobackend.util.exception.GoException
import com.dorvalin.freshconnect.login.InitPayloadIntentService
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import com.dorvalin.freshconnect.login.signIn
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import unnamed.ConversationFeedViewModel
import unnamed.DirectConversationViewModel
import unnamed.GroupSearchViewModel
import unnamed.NetworkStatus
import unnamed.Resource
import unnamed.TicketConversationViewModel

/**
 * The lists of the home screen, signed in through the login chain, as their screens get them: the
 * view models from the session graph, the rows from the database the backend stand-in fills.
 */
@RunWith(RobolectricTestRunner::class)
class HomeListsTest {

    private val screen by lazy { Robolectric.buildActivity(AppInfoActivity::class.java).setup().get() }

    private inline fun <reified T : ViewModel> viewModel(): T =
        ViewModelProviders.of(screen, screen.viewModelFactory).get(T::class.java)

    private fun <T> LiveData<T>.watch(): LiveData<T> = apply { observeForever { } }

    /** The default seed with [count] more ticket conversations, ticket i newer than ticket i + 1. */
    private fun seedTickets(count: Int) {
        val seed = JSONObject(javaClass.getResourceAsStream("/backend-seed.json")!!.reader().use { it.readText() })
        for (i in 1..count) seed.getJSONArray("conversations").put(JSONObject().put("id", "${900 + i}").put("type", 1)
            .put("contextId", "${5000 + i}").put("title", "Ticket $i").put("createdBy", "102").put("members", JSONArray(listOf("101", "102")))
            .put("messages", JSONArray().put(JSONObject().put("from", "102").put("body", "Note $i")
                .put("at", "2024-07-01T%02d:%02d:00.000Z".format(20 - i / 60, 59 - i % 60)))))
        BackendServer.reset(seed.toString())
    }

    /** Runs the account load the session starts (users and their names), as the job scheduler would. */
    private fun loadAccount() {
        val service = Robolectric.buildService(InitPayloadIntentService::class.java).create().get()
        ReflectionHelpers.callInstanceMethod<Unit>(service, "onHandleWork", ClassParameter.from(Intent::class.java, Intent()))
    }

    private val connectivity by lazy { app().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    private val network by lazy { connectivity.activeNetworkInfo }

    private fun setOnline(online: Boolean) = shadowOf(connectivity).setActiveNetworkInfo(if (online) network else null)

    @Test
    fun contextualListSyncsPageOneOnRefreshAndFurtherPagesAsTheListIsRead() {
        seedTickets(40)
        signIn()
        val feed = viewModel<ConversationFeedViewModel>()
        val rows = feed.conversationStream.pagedList.watch()
        feed.dispatch(ConversationFeedViewModel.UiAction.Refresh)
        awaitUntil("page 1") { (rows.value?.size ?: 0) >= 15 }
        assertEquals((1..15).map { "Ticket $it" }, rows.value!!.take(15).map { it.title })

        // Reading to the end of what is stored asks the server for the next page, until one comes back empty.
        awaitUntil("all pages") { rows.value!!.run { loadAround(size - 1); size == 41 } }
        assertEquals("Printer on floor 3 is offline", rows.value!!.last().title)
        awaitUntil("the footer gone") { feed.conversationStream.networkState.value == NetworkStatus.success() }

        // A refresh reads page 1 again from the server (no cached answer) and drops the later pages.
        BackendServer.deliverMessage("940", "102", "Back on top")
        feed.dispatch(ConversationFeedViewModel.UiAction.Refresh)
        awaitUntil("the refreshed page 1") { rows.value!!.firstOrNull()?.title == "Ticket 40" && rows.value!!.size == 15 }
    }

    @Test
    fun pinningMovesConversationsToThePinnedSectionAndBack() {
        signIn()
        val feed = viewModel<ConversationFeedViewModel>()
        val rows = feed.conversationStream.pagedList.watch()
        val pinned = feed.pinnedConversationsLiveData.watch()
        feed.dispatch(ConversationFeedViewModel.UiAction.Refresh)
        awaitUntil("the ticket conversation") { rows.value?.size == 1 }

        feed.dispatch(ConversationFeedViewModel.UiAction.Pin.ConversationsPinned(listOf("201")))
        awaitUntil("the pinned section") { (pinned.value as? Resource.Success)?.data?.map { it.id } == listOf("201") }
        awaitUntil("the unpinned rows") { rows.value?.isEmpty() == true }

        feed.dispatch(ConversationFeedViewModel.UiAction.Pin.ConversationUnpinned((pinned.value as Resource.Success).data.single()))
        awaitUntil("unpinned") { (pinned.value as? Resource.Success)?.data?.isEmpty() == true && rows.value?.size == 1 }
    }

    @Test
    fun pageLoadErrorsReachTheFooterAndRetryLoadsThePageAgain() {
        seedTickets(20)
        signIn()
        val feed = viewModel<ConversationFeedViewModel>()
        val rows = feed.conversationStream.pagedList.watch()
        val footer = feed.conversationStream.networkState.watch()
        feed.dispatch(ConversationFeedViewModel.UiAction.Refresh)
        awaitUntil("page 1") { (rows.value?.size ?: 0) >= 15 }

        // An expired session on a page load is the footer's failure that sends the screen to logout.
        BackendServer.failNext("feedsV2", 419)
        awaitUntil("the 419") { rows.value!!.loadAround(14); ((footer.value as? Resource.Failure)?.throwable as? GoException)?.code == 419 }

        // Offline, the footer shows no connection; its retry loads the page once back online.
        network
        setOnline(false)
        feed.conversationStream.retry()
        awaitUntil("the offline footer") { (footer.value as? Resource.Failure)?.throwable is NetworkManager.NoNetworkException }
        setOnline(true)
        awaitUntil("page 2 and the footer gone") {
            if (footer.value is Resource.Failure) feed.conversationStream.retry()
            rows.value!!.run { loadAround(size - 1); size == 21 } && footer.value == NetworkStatus.success()
        }
    }

    @Test
    fun directListShowsDmsAndGroupsWithTheirNamesNewestFirst() {
        signIn()
        loadAccount()
        val direct = viewModel<DirectConversationViewModel>()
        val rows = direct.conversations.pagedList.watch()
        direct.dispatch(DirectConversationViewModel.Action.RefreshAction)
        awaitUntil("the DMs and groups") { rows.value?.size == 3 && rows.value!!.none { it.title.isBlank() } }
        assertEquals(listOf("Night shift", "Bruno", "Dmitri"), rows.value!!.map { it.title })
        assertEquals(listOf(3L, 2L, 2L), rows.value!!.map { it.conversationType })
        assertEquals(2L, rows.value!!.first().unreadCount)
    }

    @Test
    fun groupSearchFindsStoredGroupsByTitleWithTheirMemberCount() {
        signIn()
        loadAccount()
        val direct = viewModel<DirectConversationViewModel>()
        val rows = direct.conversations.pagedList.watch()
        direct.dispatch(DirectConversationViewModel.Action.RefreshAction)
        awaitUntil("the groups stored") { rows.value?.size == 3 }

        val search = viewModel<GroupSearchViewModel>()
        val results = search.searchResults.watch()
        search.search("night")
        awaitUntil("the group") { (results.value as? Resource.Success)?.data?.map { it.conversationTitle } == listOf("Night shift") }
        assertEquals(3, (results.value as Resource.Success).data.single().membersCount)
        search.search("nothing like it")
        awaitUntil("no group") { (results.value as? Resource.Success)?.data?.isEmpty() == true }
    }

    @Test
    fun ticketsOfAConversationStartWithItsTicketFollowedByTheReplies() {
        signIn()
        val tickets = viewModel<TicketConversationViewModel>()
        val list = tickets.conversations.watch()
        tickets.dispatch(TicketConversationViewModel.UiAction.LoadTickets("201"))
        awaitUntil("the tickets") { list.value is Resource.Success }
        val rows = (list.value as Resource.Success).data
        assertEquals(listOf("Maria Lopez", "Bruno Keller", "Maria Lopez", "Bruno Keller"), rows.map { it.username })
        assertEquals("printer-status.txt", rows.first().attachmentArr.single().name)
        assertEquals(listOf(false, false, true), rows.drop(1).map { it.private_ == true })
        assertTrue(rows.all { it.created_At.isNotEmpty() && it.user_Avatar.startsWith("#") })
    }
}
