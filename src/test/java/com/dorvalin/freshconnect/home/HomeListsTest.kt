package com.dorvalin.freshconnect.home

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.ActionMode
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorvalin.backend.server.BackendServer
import com.dorvalin.freshconnect.R
import com.dorvalin.freshconnect.appinfo.AppInfoActivity
import com.dorvalin.freshconnect.chooseMembersList.ChooseMemberListDmActivity
import com.dorvalin.freshconnect.conversation.ConversationActivity
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import com.dorvalin.freshconnect.login.signIn
import com.dorvalin.freshconnect.notification.online
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshconnect.gobackend.util.exception.GoException
import unnamed.ConversationFeedViewModel
import unnamed.ConversationListAdapter2
import unnamed.ConversationPagedSource
import unnamed.ConversationRepository
import unnamed.DmSearchFragment
import unnamed.GroupSearchAdapter
import unnamed.LocalConversation
import unnamed.LocalUserAdapter
import unnamed.SearchDmFragment
import unnamed.SearchFragment
import unnamed.PinnedConversationAdapter
import unnamed.Resource
import unnamed.TicketConversationAdapter
import java.time.Duration

/**
 * The lists of the home screen, signed in through the login chain, as Home shows them: the rows
 * come from the database the backend stand-in fills.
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

    /** Lets the main looper's clock run: layout frames, gesture timeouts. */
    private fun settle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun HomeActivity.discussions(): RecyclerView = findViewById(R.id.feedsRecyclerView)
    private val RecyclerView.pinnedAdapter get() = adapter as PinnedConversationAdapter

    /** Scrolls to the last row, as reading down the list does. */
    private fun RecyclerView.readToEnd() { scrollToPosition(adapter!!.itemCount - 1); settle() }

    /** Touches the row at [position] for [holdMs]: a tap, or a long press. */
    private fun RecyclerView.touch(position: Int, holdMs: Long) {
        settle()
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        settle(holdMs)
        dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        settle(500)
    }

    /** Drags the row at [position] across the list and lets go, with the frames drawn on the way. */
    private fun RecyclerView.swipeRight(position: Int) {
        settle()
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        val frame = Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))
        dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, y, 0))
        for (x in 20..width step 20) {
            settle(16)
            dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x.toFloat(), y, 0))
            draw(frame)
        }
        dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, width.toFloat(), y, 0))
        settle(500)
    }

    /** Drags down from the top of the list and lets go, as a pull to refresh does. */
    private fun SwipeRefreshLayout.pullDown() {
        settle()
        val x = width / 2f
        val down = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10f, 0))
        for (y in 30..height / 2 step 20) {
            settle(16)
            dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y.toFloat(), 0))
        }
        dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, height / 2f, 0))
        settle(1000)
        // The host ends no view animation (drawing does): the spinner's is ended as its last frame would.
        ReflectionHelpers.callInstanceMethod<Unit>(ReflectionHelpers.getField(this, "mCircleView"), "onAnimationEnd")
    }

    @Test
    fun discussionsLoadPageByPageAsTheListIsReadAndPullToRefreshReadsPageOneAgain() {
        seedTickets(20)
        signIn()
        val home = startHome(HomeActivity.newIntent(app(), "cmConversation"))
        val list = home.discussions()
        awaitUntil("page 1") { list.pinnedAdapter.items.size >= 15 }
        assertEquals((1..15).map { "Ticket $it" }, list.pinnedAdapter.items.take(15).map { it.title })

        // Reading to the end of what is stored asks the server for the next page, until one comes back empty.
        awaitUntil("all pages") { list.readToEnd(); list.pinnedAdapter.items.size == 21 }
        assertEquals("Printer on floor 3 is offline", list.pinnedAdapter.items.last().title)
        awaitUntil("the footer gone") { !list.pinnedAdapter.hasPinnedFooter() }

        // A tap on the title goes back to the top (the pinned row, empty, shows nothing).
        home.titleView.performClick()
        awaitUntil("the top") { settle(); !list.canScrollVertically(-1) }

        // A pull reads page 1 again from the server (no cached answer).
        BackendServer.deliverMessage("920", "102", "Back on top")
        (list.parent as SwipeRefreshLayout).pullDown()
        awaitUntil("the refreshed page 1") { list.pinnedAdapter.items.firstOrNull()?.title == "Ticket 20" }
    }

    @Test
    fun aPageAnsweredAfterARefreshResetTheListDoesNotStopTheNextPages() {
        seedTickets(21)
        signIn()
        val list = startHome(HomeActivity.newIntent(app(), "cmConversation")).discussions()
        fun pagedSource() = ReflectionHelpers.getField<ConversationPagedSource>(list.pinnedAdapter.listDiffer.currentList, "mBoundaryCallback")
        awaitUntil("both pages and the empty third") { list.readToEnd(); list.pinnedAdapter.items.size == 22 && pagedSource().endPage == 3L }
        val source = pagedSource()
        // Page 3 asked for while page 2 was the last synced...
        source.currentPage = 2
        source.endPage = Long.MAX_VALUE
        val pageThree = source.loadPage(3)
        // ...comes back after a pull's first-page sync dropped page 2 and reset the position.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(list.parent as SwipeRefreshLayout, "mListener").onRefresh()
        while (source.currentPage != 1L) Thread.sleep(20)
        pageThree.blockingSubscribe()
        assertEquals(1L, source.currentPage)
        awaitUntil("page 2 synced again") { list.readToEnd(); list.pinnedAdapter.items.size == 22 && source.currentPage >= 2 }

        // Page 2 asked for, then a first-page sync drops its rows and resets the position before its
        // answer is recorded: after its rows are written, or before.
        val repository = ReflectionHelpers.getField<ConversationRepository>(source, "conversationRepository")
        for (resetFirst in listOf(false, true)) {
            var resets = 1
            ReflectionHelpers.setField(source, "conversationRepository", object : ConversationRepository by repository {
                override fun getConversationPage(page: Long): Single<List<LocalConversation>> {
                    val reset = if (resets-- > 0) repository.deleteAll() else Completable.complete()
                    return if (resetFirst) reset.andThen(repository.getConversationPage(page))
                    else repository.getConversationPage(page).flatMap { reset.toSingleDefault(it) }
                }
            })
            source.currentPage = 1
            source.endPage = Long.MAX_VALUE
            source.loadPage(2).blockingSubscribe()
            ReflectionHelpers.setField(source, "conversationRepository", repository)
            awaitUntil("page 2 synced once more") { list.readToEnd(); list.pinnedAdapter.items.size == 22 && source.currentPage >= 2 }
        }
    }

    @Test
    fun returningToTheAppReadsTheDiscussionsAgain() {
        seedTickets(2)
        signIn()
        val screen = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.newIntent(app(), "cmConversation")).setup()
        val list = screen.get().discussions()
        awaitUntil("the conversations") { list.pinnedAdapter.items.map { it.title } == listOf("Ticket 1", "Ticket 2", "Printer on floor 3 is offline") }

        screen.pause().stop()
        settle(1000)
        BackendServer.deliverMessage("201", "102", "Offline again")
        screen.start().resume()
        awaitUntil("the new order") { list.pinnedAdapter.items.firstOrNull()?.title == "Printer on floor 3 is offline" }
    }

    @Test
    fun pageLoadErrorsReachTheFooter() {
        seedTickets(20)
        signIn()
        val feed = viewModel<ConversationFeedViewModel>()
        // An expired session on a page load (here the first, as nothing is stored) is the footer's
        // failure that sends the screen to logout.
        BackendServer.failNext("feedsV2", 419)
        val rows = feed.conversationStream.pagedList.watch()
        val footer = feed.conversationStream.networkState.watch()
        awaitUntil("the 419") { ((footer.value as? Resource.Failure)?.throwable as? GoException)?.code == 419 }

        // Offline, the footer's retry shows no connection; back online, the load runs again. The
        // retry is tapped again while the footer still shows the 419, as the failed load sets it
        // just after the footer.
        online(false)
        awaitUntil("the offline footer") {
            if (((footer.value as? Resource.Failure)?.throwable as? GoException)?.code == 419) feed.conversationStream.retry()
            (footer.value as? Resource.Failure)?.throwable is NetworkManager.NoNetworkException
        }
        online(true)
        awaitUntil("the retried load") { footer.value is Resource.Success && !rows.value.isNullOrEmpty() }
    }

    @Test
    fun longPressSelectsAConversationWhoseActionPinsIt() {
        seedTickets(10)
        signIn()
        val home = startHome(HomeActivity.newIntent(app(), "cmConversation"))
        val list = home.discussions()
        awaitUntil("the conversations") { list.pinnedAdapter.items.size == 11 }

        // Ten rows or more: the pin onboarding sheet, once.
        awaitUntil("the onboarding sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.onBoardingPinButton) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.onBoardingPinButton).performClick()

        list.touch(1, 1000)
        val fragment = home.shownFragment()!!
        val mode = ReflectionHelpers.getField<ActionMode>(fragment, "actionMode")
        assertEquals(home.getString(R.string.selected_conversations_pinnedboard_title, 1), mode.title)
        val picked = list.pinnedAdapter.items.first().id
        mode.menu.performIdentifierAction(1, 0)
        awaitUntil("the pinned section") { list.pinnedAdapter.pinnedItems.map { it.id } == listOf(picked) && list.pinnedAdapter.items.size == 10 }

        // A long press in the pinned section offers unpin.
        val pinned = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.pinnedConversationRecyclerView)
        pinned.touch(0, 1000)
        ReflectionHelpers.getField<ActionMode>(fragment, "actionMode").menu.performIdentifierAction(2, 0)
        awaitUntil("unpinned") { list.pinnedAdapter.pinnedItems.isEmpty() && list.pinnedAdapter.items.size == 11 }

        // Dragging a row to the right as far as it goes and letting go pins it too.
        val swiped = list.pinnedAdapter.items[1].id
        list.swipeRight(2)
        awaitUntil("pinned by the swipe") { list.pinnedAdapter.pinnedItems.map { it.id } == listOf(swiped) }
    }

    @Test
    fun directListShowsDmsAndGroupsNewestFirstAndOpensThemAndTheMemberPicker() {
        signIn()
        loadAccount()
        val home = startHome(HomeActivity.newIntent(app(), "dmConversation"))
        val list = home.findViewById<RecyclerView>(R.id.dmRecyclerView)
        val adapter = list.adapter as ConversationListAdapter2
        awaitUntil("the DMs and groups") { adapter.items.size == 3 && adapter.items.none { it.title.isBlank() } }
        assertEquals(listOf("Night shift", "Bruno", "Dmitri"), adapter.items.map { it.title })
        assertEquals(listOf(3L, 2L, 2L), adapter.items.map { it.conversationType })
        assertEquals(2L, adapter.items.first().unreadCount)

        shadowOf(app()).clearNextStartedActivities()
        settle()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val dm = shadowOf(app()).nextStartedActivity
        assertEquals("202", dm.getStringExtra("conversationId"))
        assertEquals(2L, dm.getLongExtra("conversationType", 0))

        home.findViewById<View>(R.id.addConversationFloatingActionButton).performClick()
        assertEquals(ChooseMemberListDmActivity::class.java.name, shadowOf(app()).nextStartedActivity.component!!.className)
    }

    @Test
    fun searchOnTheDmTabFindsPeopleAndGroupsAndOpensTheTappedOne() {
        signIn()
        loadAccount()
        val home = startHome(HomeActivity.newIntent(app(), "dmConversation"))
        val dms = home.findViewById<RecyclerView>(R.id.dmRecyclerView).adapter as ConversationListAdapter2
        awaitUntil("the groups stored") { dms.items.size == 3 }

        shadowOf(home).clickMenuItem(R.id.searchIcon)
        home.messageInput.setText("night")
        val pages = { (home.supportFragmentManager.findFragmentByTag(SearchFragment.fragmentTag) as? SearchFragment)?.childFragmentManager?.fragments.orEmpty() }
        val groups = { pages().filterIsInstance<SearchDmFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.searchDmRecyclerView)?.adapter as? GroupSearchAdapter }
        val people = { pages().filterIsInstance<DmSearchFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.searchDmRecyclerView)?.adapter as? LocalUserAdapter }
        awaitUntil("the group") { groups()?.currentList?.map { it.conversationTitle } == listOf("Night shift") }
        assertEquals(3, groups()!!.currentList.single().membersCount)

        // No group matches: the empty state names the typed query.
        home.messageInput.setText("zzz")
        awaitUntil("the groups' empty state") {
            pages().filterIsInstance<SearchDmFragment>().single().requireView().findViewById<TextView>(R.id.emptyState).text == home.getString(R.string.search_empty_state_header, "zzz")
        }

        home.messageInput.setText("bru")
        awaitUntil("the person") { people()?.currentList?.map { it.localUser.name } == listOf("Bruno Keller") }

        // Tapping the person opens the DM that exists with them.
        shadowOf(app()).clearNextStartedActivities()
        val list = pages().filterIsInstance<DmSearchFragment>().single().requireView().findViewById<RecyclerView>(R.id.searchDmRecyclerView)
        settle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var dm: Intent? = null
        awaitUntil("the DM") { dm = shadowOf(app()).nextStartedActivity; dm != null }
        assertEquals("202", dm!!.getStringExtra("conversationId"))
    }

    @Test
    fun ticketsPageOfAConversationShowsItsTicketFollowedByTheReplies() {
        signIn()
        val screen = Robolectric.buildActivity(ConversationActivity::class.java,
            ConversationActivity.createIntent(app(), "201", "Printer on floor 3 is offline")).setup().get()
        screen.findViewById<ViewPager>(R.id.conversationViewPager).currentItem = 1
        val tickets = { screen.findViewById<RecyclerView>(R.id.ticketRecyclerView)?.adapter as? TicketConversationAdapter }
        awaitUntil("the tickets") { tickets()?.currentList?.isNotEmpty() == true }
        val rows = tickets()!!.currentList
        assertEquals(listOf("Maria Lopez", "Bruno Keller", "Maria Lopez", "Bruno Keller"), rows.map { it.username })
        assertEquals("printer-status.txt", rows.first().attachmentArr.single().name)
        assertEquals(listOf(false, false, true), rows.drop(1).map { it.private_ == true })
        assertTrue(rows.all { it.created_At.isNotEmpty() && it.user_Avatar.startsWith("#") })
    }
}
