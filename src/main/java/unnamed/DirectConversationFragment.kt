/*
 * Shows the user's direct conversations as a paged list with swipe-to-refresh, and opens a
 * conversation or the member picker on tap. onViewCreated connects the view model's paged list,
 * network state, refresh state and connectivity stream to the adapter and views. Swipe,
 * reconnection and the app returning to the foreground all end in a RefreshAction dispatch, which
 * the view model turns into a sync. The first observers use directConversationListAdapter and
 * conversationTimeLatch, which are assigned further down, so they must not fire at registration. A
 * refresh that arrives while the fragment is below STARTED is held in pendingRefresh until
 * onStart.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorvalin.freshconnect.R
import com.dorvalin.freshconnect.chooseMembersList.ChooseMemberListDmActivity
import com.dorvalin.freshconnect.directmessage.DirectMessageActivity
import com.dorvalin.freshconnect.gobackend.util.exception.GoException
import com.dorvalin.freshconnect.home.HomeActivity
import com.dorvalin.freshconnect.utils.ApplicationLifeCycleObserver
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.ofType
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DirectConversationFragment : InjectingFragment() {

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var adapterHelper: AdapterItemCountObservable

    /**
     * Built on first access from viewModelFactory, so the injected factory must be in place before
     * any code reads this.
     */
    private val directMessageViewModel by lazy {
        ViewModelProviders
            .of(this, viewModelFactory)
            .get(DirectConversationViewModel::class.java)
    }

    /**
     * Lazy because it needs a context; the same instance is given to the RecyclerView and queried
     * by the paged-list observer for the first visible position.
     */
    private val linearLayoutManager by lazy { LinearLayoutManager(requireContext()) }

    @Inject
    lateinit var appPreferences: AppPreferences

    /**
     * Throws IllegalStateException if the fragment was created without the argument that
     * newInstance puts in; it is read only when a conversation is clicked.
     */
    private val shareAttributes by lazy { (
            arguments?.getParcelable<ShareAttributes>(SHARE_ATTRIBUTES)
            ?: error("share attributes is null")
            )
    }

    /**
     * Set when a foreground event arrives before the fragment is STARTED; onStart consumes it
     * once.
     */
    private var pendingRefresh = false
    private lateinit var directConversationListAdapter: ConversationListAdapter2
    /**
     * Assigned in onViewCreated with a callback that sets the swipe layout's spinner; the
     * refreshState observer sets its isLoading.
     */
    private lateinit var conversationTimeLatch: ConversationTimeLatch

    override val layoutRes: Int
        get() = R.layout.fragment_conversations_list

    override fun onStart() {
        super.onStart()
        // Replays a deferred refresh once, then clears the flag so later starts do not refresh
        // again.
        if (pendingRefresh) {
            directMessageViewModel.dispatch(DirectConversationViewModel.Action.RefreshAction)
            pendingRefresh = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback scrolls the list to the top, then refreshes at once or defers the refresh
        // to onStart when the fragment is not yet STARTED.
        ApplicationLifeCycleObserver {
            val rv = this@DirectConversationFragment.view?.findViewById<RecyclerView>(R.id.dmRecyclerView)
            rv?.scrollToPosition(0)
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                directMessageViewModel.dispatch(DirectConversationViewModel.Action.RefreshAction)
            } else {
                pendingRefresh = true
            }
        }

        directMessageViewModel.apply {

            val (pagedList, networkState, refreshState) = conversations

           // Shows the no-network caption while offline, and refreshes each time connectivity is
           // reported as present.
           statusLiveData.observeNonNull(viewLifecycleOwner) { hasNetwork ->
                val caption = requireView().findViewById<View>(R.id.stateNoNetwork)
                caption.visibility = if(hasNetwork) View.GONE else View.VISIBLE
                if(hasNetwork) directMessageViewModel.dispatch(DirectConversationViewModel.Action.RefreshAction)
            }

            // Only the loading status counts as loading; any other status clears the latch.
            refreshState.observeNonNull(viewLifecycleOwner) { refreshState ->
                conversationTimeLatch.isLoading = refreshState == NetworkStatus.loading()
            }

            networkState.observeNonNull(viewLifecycleOwner) { networkState ->

                directConversationListAdapter.apply {
                    // The adapter's trailing state row follows hasAccountData. When that row
                    // appears or disappears, it is inserted or removed at items.size: with 10
                    // conversations, notifyItemInserted(10). When it stays but the state changed,
                    // only the last row is redrawn.
                    val oldState = accountState
                    val oldHasData = hasAccountData
                    accountState = networkState
                    val newHasData = hasAccountData

                    if(oldHasData != newHasData) {
                        val itemSize = items.size
                        if(oldHasData) notifyItemRemoved(itemSize) else notifyItemInserted(itemSize)
                    } else if(newHasData && oldState != networkState) {
                        notifyItemChanged(itemCount - 1)
                    }
                }


                // A failure whose GoException code is 419 also shows a long toast; other failures
                // reach only the adapter row.
                if(
                    networkState is Resource.Failure &&
                    (networkState.throwable as? GoException)?.code == 419
                ){
                    Toast.makeText(requireContext(), this@DirectConversationFragment.getString(R.string.something_went_wrong_try_again_later), Toast.LENGTH_LONG).show()
                }
           }

            pagedList.observeNonNull(viewLifecycleOwner) { input ->

                val lastCount = directConversationListAdapter.itemCount

                // Remembers the first conversation only when the list sits at the very top;
                // otherwise null, so a user who has scrolled down is not moved later.
                val currentScrolledPosition = if (lastCount > 0 && linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    if(directConversationListAdapter.items.isNotEmpty()) directConversationListAdapter.items[0] else null
                } else {
                    null
                }

                // The differ applies the new list after diffing, so the scroll checks wait for the
                // next layout change below.
                directConversationListAdapter.differ.submitList(input)

                requireView().findViewById<RecyclerView>(R.id.dmRecyclerView).apply {
                    // Each emission adds a one-shot listener that removes itself on its first
                    // layout change, so the listeners do not pile up.
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            view.removeOnLayoutChangeListener(this)

                            // Posting lets the layout pass finish, so scrollToPosition works
                            // against the updated items.
                            post {
                                // A list that held exactly one row before the update is always
                                // returned to the top.
                                if (lastCount == 1) {
                                    scrollToPosition(0)
                                }

                                // stay at the top when a new conversation was added above the previously first one
                                val newSBF = currentScrolledPosition
                                // If A was first before the update and the new list is [B, A,
                                // ...], A is now at index 1, so the list scrolls to 0 to show B.
                                if (
                                    newSBF != null
                                    && directConversationListAdapter.items.size > 1
                                    && newSBF.id == directConversationListAdapter.items[1].id
                                ) {
                                    scrollToPosition(0)
                                }
                            }

                        }
                    })
                }
            }
        }

        (requireActivity() as HasTitleView).apply {
            // Tapping the host activity's title smooth-scrolls to the top. The host must implement
            // HasTitleView, or the cast throws.
            titleView.clicks().subscribe {
                requireView().findViewById<RecyclerView>(R.id.dmRecyclerView).post {
                   requireView().findViewById<RecyclerView>(R.id.dmRecyclerView).smoothScrollToPosition(0)
                }
            }.addTo(disposables)
        }

        // Hides the frame on the groups tab and shows it on the users tab; any other tab value
        // leaves it unchanged.
        eventBus.observeEventOnUi<TabType>().subscribe {
            if(it == TabType.GroupsTab) {
                val caption = requireView().findViewById<FrameLayout>(R.id.frameLayout)
                caption.visibility = View.GONE
            } else if (it == TabType.UsersTab) {
                val caption = requireView().findViewById<FrameLayout>(R.id.frameLayout)
                caption.visibility = View.VISIBLE
            }
        }.addTo(disposables)

        // Inside HomeActivity, the conversation opens on top of it. From any other host, a back
        // stack with HomeActivity under the conversation is rebuilt and the host is finished.
        val onClickitem: (MutableUiConversation) -> Unit = { uiConversation ->
            if(requireActivity() is HomeActivity) {
                startActivity(
                    DirectMessageActivity.buildIntent(
                        context = requireContext(),
                        conversationId = uiConversation.id,
                        conversationType = uiConversation.conversationType,
                        shareAttributes = shareAttributes
                    )
                )
            }  else  {
                startActivityWithIntent(
                    DirectMessageActivity.buildIntent(
                        context = requireContext(),
                        conversationId = uiConversation.id,
                        conversationType = uiConversation.conversationType,
                        shareAttributes = shareAttributes
                    )
                )
                requireActivity().finish()
            }
        }

        // The repository's retry is handed to the adapter so its rows can retry a failed load.
        directConversationListAdapter = ConversationListAdapter2(onClickitem,directMessageViewModel.conversations.retry)

        requireView().findViewById<SwipeRefreshLayout>(R.id.dmSwipeRefreshLayout).apply {
            setColorSchemeResources(R.color.fc_colorPrimary, R.color.fc_accent)
            // The spinner is hidden at once; the latch, driven by refreshState, turns it back on
            // while a load is running.
            setOnRefreshListener {
                isRefreshing = false
                directMessageViewModel.dispatch(DirectConversationViewModel.Action.RefreshAction)
            }

            conversationTimeLatch = ConversationTimeLatch(400L, isRefreshing = { result -> isRefreshing = result })
        }

        requireView().findViewById<RecyclerView>(R.id.dmRecyclerView).apply {
            layoutManager = linearLayoutManager
            adapter = directConversationListAdapter
            // Without an item animator, the notify calls and list diffs above apply with no
            // animation.
            itemAnimator = null
        }

        // Swaps the empty state and the list; INVISIBLE keeps both laid out, so switching does not
        // trigger a relayout of the other.
        adapterHelper.observeHasItems(directConversationListAdapter)
            .subscribe { hasItems ->
                Logger.debug("has items %s", hasItems)
                requireView().findViewById<View>(R.id.emptyState).apply {
                    visibility = if (hasItems) View.INVISIBLE else View.VISIBLE
                }
                requireView().findViewById<RecyclerView>(R.id.dmRecyclerView).apply {
                    visibility = if (hasItems) View.VISIBLE else View.INVISIBLE
                }
            }.addTo(disposables)

                    // The add-conversation button is shown only when hosted in HomeActivity.
                    if(requireActivity() is HomeActivity)
                    {
                        requireView().findViewById<FloatingActionButton>(R.id.addConversationFloatingActionButton).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<FloatingActionButton>(R.id.addConversationFloatingActionButton).visibility = View.INVISIBLE
                    }

                // throttleFirst passes only the first click in each 200 ms window, so a double tap
                // opens a single member picker.
                requireView().findViewById<FloatingActionButton>(R.id.addConversationFloatingActionButton).clicks()
                    .throttleFirst(200L, TimeUnit.MILLISECONDS)
                    .subscribe {
                            startActivity(Intent(requireContext(), ChooseMemberListDmActivity::class.java))
                    }
                    .addTo(disposables)
        }



    /**
     * Pressing back from the conversation lands on HomeActivity, opened with "dmConversation",
     * instead of returning to the finished host.
     */
    private fun startActivityWithIntent(intent: Intent) {
        TaskStackBuilder.create(requireContext()).apply {
            addNextIntent(HomeActivity.newIntent(requireContext(), "dmConversation"))
            addNextIntent(intent).startActivities()
        }
    }

    companion object {
        private const val SHARE_ATTRIBUTES = "shareAttributes"

        val className = DirectConversationFragment::class.java.name

        /**
         * Supplies an empty ShareAttributes so the lazy shareAttributes read cannot fail for
         * fragments made here.
         */
        fun newInstance() = newInstance(ShareAttributes())

        fun newInstance(shareAttributes: ShareAttributes): DirectConversationFragment = DirectConversationFragment().apply {
            arguments = Bundle().apply { putParcelable(SHARE_ATTRIBUTES, shareAttributes) }
        }
    }
}
