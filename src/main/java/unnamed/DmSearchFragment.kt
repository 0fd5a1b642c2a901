/*
 * Shows a user search list for starting a direct message. The initial startText and every
 * SearchEvent from the event bus go to ChooseMemberListViewModel.searchUsers, and the results come
 * back through searchUsersLiveData into the adapter. Picking a user calls checkConversation, and
 * its result opens DirectMessageActivity, then posts FinishSearchEvent. The nested handler classes
 * hold the fragment and call requireView, so they must only run while the view exists. Rx
 * subscriptions go into disposables, and LiveData observers are bound to viewLifecycleOwner.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvalin.freshconnect.directmessage.DirectMessageActivity
import com.dorvalin.freshconnect.home.HomeActivity
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class DmSearchFragment : BaseSearchFragment() {

    /**
     * Used both to receive SearchEvent and to post SearchCountDmEvent and FinishSearchEvent.
     */
    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var adapterHelper: AdapterItemCountObservable

    /**
     * Created on first access in onViewCreated, when requireContext can succeed.
     */
    private val linearLayoutManager by lazy { LinearLayoutManager(requireContext()) }

    /**
     * Scoped to this fragment, so the same view model instance is returned across view
     * recreations.
     */
    private val chooseMemberListViewModel by lazy {
        ViewModelProviders
            .of(this, viewModelFactory)[ChooseMemberListViewModel::class.java]
    }

    override val layoutRes = R.layout.fragment_search_dm

    /**
     * Assigned in onViewCreated; any handler that reads it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var chooseMemberListAdapter: LocalUserAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are delivered on the main thread, which SearchEventObserver needs because it
        // touches views.
        eventBus.observeEventsOnMain().ofType(SearchEvent::class.java)
            .subscribe(SearchEventObserver(this))
            .addTo(disposables)

        // Requests results for the starting text so the list fills before any SearchEvent arrives.
        chooseMemberListViewModel.searchUsers(startText)

        chooseMemberListAdapter = LocalUserAdapter(UserSelectHandler(this))

        requireView().findViewById<RecyclerView>(R.id.searchDmRecyclerView).apply {
            layoutManager = linearLayoutManager
            adapter = chooseMemberListAdapter


            // Matches the divider orientation to the layout manager's orientation, which is
            // vertical by default.
            val dividerItemDecoration =
                DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation)

            // The !! throws if the divider drawable cannot be resolved.
            dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.divider
                )!!
            )

            addItemDecoration(dividerItemDecoration)

            // Disables item animations, so replacing the list on each query does not animate rows.
            itemAnimator = null
        }

        // Emits whether the adapter has items, which drives the choice between the empty state and
        // the list.
        adapterHelper.observeHasItems(chooseMemberListAdapter)
            .subscribe(SearchResultsVisibilityObserver(this))
            .addTo(disposables)

        // Observers bound to viewLifecycleOwner stop receiving updates once the view is destroyed.
        chooseMemberListViewModel.searchUsersLiveData.observeNonNull(
            viewLifecycleOwner,
            UserListResultHandler(this, this)
        )
        chooseMemberListViewModel.checkConversationResponseLiveData.observeNonNull(
            viewLifecycleOwner,
            ConversationCheckHandler(this, this)
        )
        // The emitted status value is ignored; each emission only triggers a fresh network check.
        chooseMemberListViewModel.statusLiveData.observeNonNull(
            viewLifecycleOwner,
            NoInternetStateHandler(chooseMemberListViewModel, this, this)
        )
    }

    /**
     * Starts the intent directly when the host is HomeActivity. Otherwise it builds a task stack
     * so that back navigation lands on HomeActivity.
     */
    private fun openIntent(intent: Intent) {
        when (activity) {
            is HomeActivity -> startActivity(intent)
            else -> {
                // Put HomeActivity underneath so that back navigation leads there
                TaskStackBuilder
                    .create(requireContext())
                    .addNextIntent(HomeActivity.newIntent(requireContext(), "dmConversation"))
                    .addNextIntent(intent)
                    .startActivities()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reruns the search on every query change. The empty-state text is refreshed here only when
     * that view is already visible; otherwise SearchResultsVisibilityObserver sets it once the
     * list turns out empty.
     */
    private class SearchEventObserver(private val fragment: DmSearchFragment) : Consumer<SearchEvent> {
        override fun accept(event: SearchEvent) {
            fragment.chooseMemberListViewModel.searchUsers(event.searchText)

            if (fragment.requireView().findViewById<TextView>(R.id.emptyState).visibility == View.VISIBLE) {
                fragment.requireView().findViewById<TextView>(R.id.emptyState).setText(fragment.getString(R.string.no_search_users, event.searchText))
            }
        }
    }

    private class UserListResultHandler(
        private val owner: DmSearchFragment,
        private val fragment: DmSearchFragment
    ) : (Resource<List<ChooseUser>>) -> Unit {
        override fun invoke(resource: Resource<List<ChooseUser>>) {
            when (resource) {
                is Resource.Success -> {
                    // The count is posted before the list is submitted. For example, three
                    // matching users post SearchCountDmEvent(3).
                    owner.eventBus.postEvent(SearchCountDmEvent(resource.data.size))
                    // The 100 ms delay gives the submitted list time to apply before the scroll
                    // back to the top. Inside the runnable, view?. is used, so nothing happens if
                    // the view was destroyed within that delay.
                    owner.chooseMemberListAdapter.submitList(resource.data)
                    // Scroll back to the top once the new list has been laid out
                    owner.requireView().findViewById<RecyclerView>(R.id.searchDmRecyclerView).postDelayed(
                        DelayedRunnable2 {
                            owner.view?.findViewById<RecyclerView>(R.id.searchDmRecyclerView)?.scrollToPosition(0)
                        },
                        100
                    )
                    owner.requireView().findViewById<ProgressBar>(R.id.dmSearchProgressBar).visibility = View.GONE
                }
                is Resource.Loading -> {
                    owner.requireView().findViewById<ProgressBar>(R.id.dmSearchProgressBar).visibility = View.VISIBLE
                }
                is Resource.Failure -> {
                    owner.requireView().findViewById<ProgressBar>(R.id.dmSearchProgressBar).visibility = View.GONE
                    // On failure the previously shown list stays in place and only the spinner is
                    // hidden.
                    Logger.error(resource.throwable, "load user list for query failed")
                }
                else -> {}
            }
        }
    }

    private class ConversationCheckHandler(
        private val owner: DmSearchFragment,
        private val fragment: DmSearchFragment
    ) : (Resource<CheckConversationUseCase.CheckConversationResponse>) -> Unit {
        override fun invoke(resource: Resource<CheckConversationUseCase.CheckConversationResponse>) {
            when (resource) {
                is Resource.Success -> {
                    // Hides the spinner before navigating, whichever branch is taken.
                    owner.requireView().findViewById<ProgressBar>(R.id.dmSearchProgressBar).visibility = View.GONE
                    when (val response = resource.data) {
                        is CheckConversationUseCase.CheckConversationResponse.IsConversationExist -> {
                            // An existing conversation is opened by its id, together with any
                            // share attributes.
                            owner.openIntent(
                                DirectMessageActivity.buildIntent(
                                    owner.requireContext(),
                                    response.conversationId,
                                    conversationType = 2L,
                                    shareAttributes = owner.shareAttributes
                                )
                            )
                        }

                        is CheckConversationUseCase.CheckConversationResponse.IsConversationNotExist -> {
                            // When no conversation exists, the response's title, user ids and type
                            // are passed instead of an id.
                            owner.openIntent(
                                DirectMessageActivity.buildIntent(
                                    owner.requireContext(),
                                    "",
                                    response.title,
                                    response.userIdList,
                                    response.conversationType,
                                    owner.shareAttributes
                                )
                            )
                        }
                    }
                    // Posted after either branch has launched the direct-message screen.
                    owner.eventBus.postEvent(FinishSearchEvent)
                }
                is Resource.Loading -> {
                    owner.requireView().findViewById<ProgressBar>(R.id.dmSearchProgressBar).visibility = View.VISIBLE
                }
                is Resource.Failure -> {
                    owner.requireView().findViewById<ProgressBar>(R.id.dmSearchProgressBar).visibility = View.GONE
                    Logger.error(resource.throwable, "check conversation failed")
                }
                else -> {}
            }
        }
    }

    private class NoInternetStateHandler(
        private val viewModel: ChooseMemberListViewModel,
        private val owner: DmSearchFragment,
        private val fragment: DmSearchFragment
    ) : (Any?) -> Unit {
        override fun invoke(p1: Any?) {
            // Recomputed on each status emission: the banner is GONE when the network is available
            // and VISIBLE otherwise.
            owner.requireView().findViewById<View>(R.id.noInternetState).visibility = when {
                viewModel.networkManager.isNetworkAvailable() -> View.GONE
                else -> View.VISIBLE
            }
        }
    }

    private class UserSelectHandler(
        private val owner: DmSearchFragment
    ) : (LocalUser) -> Unit {
        override fun invoke(selectedUser: LocalUser) {
            // Wraps the single tapped user in a list; the result arrives through
            // checkConversationResponseLiveData in ConversationCheckHandler.
            owner.chooseMemberListViewModel.checkConversation(listOf(selectedUser))
        }
    }

    private class SearchResultsVisibilityObserver(private val fragment: DmSearchFragment) : Consumer<Boolean> {
        override fun accept(hasItems: Boolean) {
            // INVISIBLE is used instead of GONE, so each view keeps its layout space while hidden.
            fragment.requireView().findViewById<TextView>(R.id.emptyState).visibility = (if (!hasItems) View.VISIBLE else View.INVISIBLE)
            fragment.requireView().findViewById<RecyclerView>(R.id.searchDmRecyclerView).visibility = (if (hasItems) View.VISIBLE else View.INVISIBLE)
            if (!hasItems) {
                // Reads the current query from the host activity, which must implement
                // HasSearchEditText or the cast throws. For example, the query "ann" is formatted
                // into no_search_users.
                fragment.requireView().findViewById<TextView>(R.id.emptyState).setText(fragment.getString(R.string.no_search_users, (fragment.activity as HasSearchEditText).messageInput.text.toString()))
            }
        }
    }

    companion object
}
