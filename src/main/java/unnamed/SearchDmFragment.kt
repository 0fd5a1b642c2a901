/*
 * Searches group conversations as the user types and opens the chosen one in a direct message
 * screen. Search events from the event bus and the initial startText both go to
 * GroupSearchViewModel.search. Its searchResults fill the adapter, switch the progress bar and
 * post the result count back on the bus. An item-count observer on the adapter switches between
 * the list and an empty-state message. The view model's status shows or hides a no-internet view.
 * Rx subscriptions are added to disposables.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvalin.freshconnect.directmessage.DirectMessageActivity
import com.dorvalin.freshconnect.home.HomeActivity
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_search_dm.*

class SearchDmFragment : BaseSearchFragment() {

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var adapterHelper: AdapterItemCountObservable

    private lateinit var searchGroupAdapter: GroupSearchAdapter
    // Created on first access and scoped to this fragment through viewModelFactory.
    private val groupSearchViewModel: GroupSearchViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(GroupSearchViewModel::class.java)
    }

    private val linearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    override val layoutRes: Int
        get() {
            return R.layout.fragment_search_dm
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        eventBus.observeEventOnUi<SearchEvent>()
            .subscribe { event ->
                groupSearchViewModel.search(event.searchText)
                // The header shows the new text right away, without waiting for results to come
                // back empty.
                if (emptyState.isVisible)
                    emptyState.text = getString(R.string.search_empty_state_header, event.searchText)
            }
            .addTo(disposables)

        // The first search runs with startText so results can load before any search event
        // arrives.
        val searchText = startText
        groupSearchViewModel.search(searchText)

        // Built before the RecyclerView setup and the item-count observer below, because both use
        // this adapter.
        searchGroupAdapter = GroupSearchAdapter { searchConversation ->

            val intent = DirectMessageActivity.buildIntent(
                requireContext(),
                conversationId = searchConversation.conversationId,
                conversationType = 3L,
                shareAttributes = shareAttributes
            )

            // Inside HomeActivity the conversation starts on top of it; from any other host a
            // stack with HomeActivity underneath is built instead.
            if (activity is HomeActivity) {
                startActivity(intent)
            } else {
                launchConversationActivity(intent)
            }

            // Posted after the conversation launch so listeners can close the search.
            eventBus.postEvent(FinishSearchEvent)
        }

        searchDmRecyclerView.apply {
            layoutManager = linearLayoutManager
            adapter = searchGroupAdapter
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    (layoutManager as LinearLayoutManager).orientation
                ).apply {
                    setDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.item_recycler_divider_light
                        )!!
                    )
                }
            )
            // With no animator, frequent list replacements while typing show up at once.
            itemAnimator = null
        }

        // When there are no items, the header text comes from the host activity's messageInput, so
        // the host must implement HasSearchEditText or the cast fails. INVISIBLE keeps each view's
        // layout space.
        adapterHelper.observeHasItems(searchGroupAdapter)
            .subscribe { hasItems ->
                emptyState.visibility = if (!hasItems) View.VISIBLE else View.INVISIBLE
                searchDmRecyclerView.visibility = if (hasItems) View.VISIBLE else View.INVISIBLE
                if (!hasItems)
                    emptyState.text = getString(
                        R.string.search_empty_state_header,
                        (activity as HasSearchEditText).messageInput.text.toString()
                    )
            }
            .addTo(disposables)

        groupSearchViewModel.searchResults.observeNonNull(this) {
            when (it) {
                is Resource.Success -> {
                    // The count is the size of the result list and is posted before the list is
                    // submitted.
                    eventBus.postEvent(
                        SearchCountGroupEvent(it.data.size)
                    )
                    searchGroupAdapter.submitList(it.data)
                    dmSearchProgressBar.visibility = View.GONE
                }
                is Resource.Failure -> {
                    // On failure the previously shown list stays in place, and only the spinner is
                    // hidden.
                    dmSearchProgressBar.visibility = View.GONE
                    Logger.error(it.throwable, "conversation search result failed")
                }
                is Resource.Loading -> {
                    dmSearchProgressBar.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
        groupSearchViewModel.statusLiveData.observeNonNull(this) {
            // A true status hides the no-internet view, and false shows it.
            noInternetState.visibility = if (it) View.GONE else View.VISIBLE
        }
    }

    private fun launchConversationActivity(intent: Intent) {
        // HomeActivity goes below the conversation, so pressing Back from the conversation returns
        // to home.
        TaskStackBuilder
            .create(requireContext())
            .addNextIntent(HomeActivity.newIntent(requireContext(), "dmConversation"))
            .addNextIntent(intent)
            .startActivities()
    }
}
