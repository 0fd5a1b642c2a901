/*
 * Shows a conversation feed whose adapter row 0 holds the pinned conversations, with the ordinary
 * (unpinned) list following from row 1 on, so unpinned positions are shifted by one against the
 * adapter's items list. All setup runs in onActivityCreated: it wires the view model's paged list,
 * network and refresh streams into the adapter, a refresh spinner and an empty state, and adds the
 * clicks, selection, swipe and scroll handlers. Pinned selection comes from the adapter's
 * selectionSource and unpinned selection from a SelectionGestureListener; both feed one shared
 * ActionMode, whose menu dispatches pin or unpin actions. A reload requested while the fragment is
 * not started is deferred through pendingReload and run in onStart.
 */
package unnamed

import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.TaskStackBuilder
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorvalin.freshconnect.R
import unnamed.ShareAttributes
import com.dorvalin.freshconnect.conversation.ConversationActivity
import com.dorvalin.freshconnect.gobackend.util.exception.GoException
import com.dorvalin.freshconnect.home.HomeActivity
import com.dorvalin.freshconnect.notification.MessagesNotificationManager
import com.dorvalin.freshconnect.utils.ApplicationLifeCycleObserver
import com.jakewharton.rxbinding2.support.v7.widget.scrollEvents
import com.jakewharton.rxbinding2.view.clicks
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class ContextualConversationFragment : InjectingFragment() {

    companion object {
        /**
         * Builds the fragment with a default ShareAttributes, so the lazy shareAttributes lookup
         * never finds the argument missing.
         */
        fun newInstance(): ContextualConversationFragment {
            val attr = ShareAttributes()
            return ContextualConversationFragment.newInstance(attr)
        }

        fun newInstance(shareAttributes: ShareAttributes): ContextualConversationFragment {
            val args = Bundle()
            // The key must match the one read back by the lazy shareAttributes property.
            args.putParcelable("shareAttributes", shareAttributes)
            val fragment = ContextualConversationFragment()
            fragment.arguments = args
            return fragment
        }

        val className = ContextualConversationFragment::class.java.name
    }

    override val layoutRes: Int
        get() = R.layout.pinned_conversation_fragment

    @Inject
    lateinit var messagesNotificationManager: MessagesNotificationManager
    @Inject
    lateinit var rxAppPreferenceStore: AppPreferences

    /**
     * Created on first access and scoped to this fragment; first read in onActivityCreated.
     */
    private val conversationViewModel: ConversationFeedViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ConversationFeedViewModel::class.java)
    }
    private val loginViewModel: DomainViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(DomainViewModel::class.java)
    }
    /**
     * One instance shared by the RecyclerView and by every position check below, so those checks
     * read the list's live scroll state.
     */
    private val linearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    @Inject
    lateinit var adapterHelper: AdapterItemCountObservable
    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * These three are assigned in onActivityCreated; reloadConversations tests isInitialized
     * because it can run before that.
     */
    private lateinit var conversationFeedListAdapter: PinnedConversationAdapter
    private lateinit var unPinnedConversationSelectionTracker: SelectionGestureListener
    private lateinit var conversationTimeLatch: ConversationTimeLatch
    /**
     * Throws IllegalStateException when the argument is absent; read only by openConversation
     * outside HomeActivity.
     */
    private val shareAttributes: ShareAttributes by lazy {
        arguments?.getParcelable<ShareAttributes>("shareAttributes") ?: throw IllegalStateException()
    }
    /**
     * The single contextual bar for both selection sources; null while no bar is shown.
     */
    private var actionMode: ActionMode? = null
    /**
     * Set when a reload arrives while the fragment is below STARTED; onStart runs the reload once
     * and clears it.
     */
    private var pendingReload = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The callback scrolls to the top, then reloads at once if the fragment is at least
        // STARTED, otherwise records the reload for onStart.
        ApplicationLifeCycleObserver {
            view?.findViewById<RecyclerView?>(R.id.feedsRecyclerView)?.scrollToPosition(0)
            if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                reloadConversations()
            } else {
                markPendingReload()
            }
        }
        /** pinned conversation initialize */
        val (pagedList, networkState, refreshState) = conversationViewModel.conversationStream
        val retry = conversationViewModel.conversationStream.retry

        // Lambdas in order: click on pinned item index it (opens it when neither tracker has a
        // selection, else selects it), selection changed, and unpin. The click does nothing while
        // selectionSource is null.
        conversationFeedListAdapter = PinnedConversationAdapter(
            {
                val conversation = conversationFeedListAdapter.pinnedItems[it]
                conversationFeedListAdapter.selectionSource?.run {
                    if (!unPinnedConversationSelectionTracker.hasSelectedItems() && !hasSelectedItems()) {
                        openConversation(conversation)
                    } else {
                        selectItem(conversation.id)
                    }
                }
            },
            {
                updateActionMode()
            },
            {
                conversationViewModel.dispatch(ConversationFeedViewModel.UiAction.Pin.ConversationUnpinned(it))
            }, requireActivity() is HomeActivity, retry)

        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

        swipeRefreshLayout.setColorSchemeResources(R.color.teal_400, R.color.ember_500)
        // The pull gesture's own spinner is cleared at once; the spinner is then driven by
        // refreshState through the latch below.
        swipeRefreshLayout.setOnRefreshListener {
            swipeRefreshLayout.isRefreshing = false
            reloadConversations()
        }
        // The latch receives each loading flag from refreshState and calls back with whether the
        // spinner should show.
        conversationTimeLatch = ConversationTimeLatch(400) { shouldLoad: Boolean ->
            swipeRefreshLayout.isRefreshing = shouldLoad
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.feedsRecyclerView)
        recyclerView.apply {
            layoutManager = linearLayoutManager
            adapter = conversationFeedListAdapter
            itemAnimator = null
        }
        refreshState.observeNonNull(viewLifecycleOwner) {
            conversationTimeLatch.update(it == NetworkStatus.loading())
        }
        networkState.observeNonNull(viewLifecycleOwner) {
            conversationFeedListAdapter.pinnedStore = it

            // Only a GoException with code 419 triggers this: the toast is shown and the domain
            // URL is requested, and its success branch in the urlResult observer cancels
            // notifications and opens the logout page.
            if (it is Resource.Failure<*> && it.throwable is GoException && it.throwable.code == 419) {
                Toast.makeText(requireContext(), getString(R.string.extend_expiration_time_error_message), Toast.LENGTH_LONG).show()
                dispatchLoadAction()
            }
        }

        pagedList.observeNonNull(viewLifecycleOwner) { pagedConversation ->
            val itemCount = conversationFeedListAdapter.itemCount
            // Recorded before the new list is submitted: the first item, only when row 0 is fully
            // visible, used afterwards to tell whether a new item landed above it.
            val topItem = if (itemCount > 0 && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && conversationFeedListAdapter.items.isNotEmpty()) {
                conversationFeedListAdapter.items[0]
            } else {
                null
            }
            // Runs once the diff is applied; onboarding needs HomeActivity, the flag still unset
            // and at least 10 items. The flag is set first, so later submits never show it again.
            fun onSubmit() {
                if (activity is HomeActivity && rxAppPreferenceStore.isPinOnBoarded.get().not() &&
                    conversationFeedListAdapter.items.size >= 10) {
                    rxAppPreferenceStore.isPinOnBoarded.set(true)
                    scheduleOnboarding()
                }
            }
            conversationFeedListAdapter.listDiffer.submitList(pagedConversation, PinnedConversationAdapter.EmptyStateUpdater(conversationFeedListAdapter, ::onSubmit))

            val recyclerView1 = requireView().findViewById<RecyclerView>(R.id.feedsRecyclerView)
            // Each submit adds one listener that removes itself on its first layout, and posting
            // defers the checks until that layout has finished.
            recyclerView1.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    view?.removeOnLayoutChangeListener(this)
                    recyclerView1.post {
                        // With an itemCount of 1 before the submit and no pinned items, the list
                        // is kept at the top.
                        if (itemCount == 1 && !hasConversations()) {
                            recyclerView1.scrollToPosition(0)
                        }
                        // Example: top was A and the list becomes [C, A, B]; items[1] is A, so the
                        // view returns to row 0 to reveal C. Both checks apply only when the
                        // pinned list is empty.
                        if (null != topItem && conversationFeedListAdapter.items.size > 1 && topItem.id == conversationFeedListAdapter.items[1].id && !hasConversations()) {
                            recyclerView1.scrollToPosition(0)
                        }
                    }
                }
            })
        }

        // The stream emits a boolean; the feed counts as empty only when it is false and no pinned
        // items exist. An empty feed loads the user, whose name the userLiveData observer writes
        // into the empty state text.
        adapterHelper.observeItemsAboveThreshold(conversationFeedListAdapter, true)
            .subscribe {
                val hasConversations = hasConversations()
                val hasEmpty = !hasConversations && !it
                Logger.debug("hasEmpty %s", hasEmpty)

                requireView().findViewById<View>(R.id.emptyState).visibility = if (hasEmpty) View.VISIBLE else View.INVISIBLE
                if (hasEmpty)
                    conversationViewModel.dispatch(ConversationFeedViewModel.UiAction.LoadUsers)
                requireView().findViewById<View>(R.id.feedsRecyclerView).visibility = if (hasEmpty) View.INVISIBLE else View.VISIBLE
            }.addTo(disposables)

        // Every status emission updates the no-network banner, and a reload follows whenever the
        // network is available.
        conversationViewModel.statusLiveData.observeNonNull(viewLifecycleOwner) {
            requireView().findViewById<View>(R.id.stateNoNetwork).visibility =
                if (conversationViewModel.networkManager.isNetworkAvailable()) View.GONE else View.VISIBLE

            if (conversationViewModel.networkManager.isNetworkAvailable()) {
                reloadConversations()
            }
        }

        conversationViewModel.userLiveData.observeNonNull(viewLifecycleOwner) {
            when (it) {
                is Resource.Success<*> -> requireView().findViewById<View>(R.id.emptyState)?.findViewById<TextView>(R.id.emptyStateText1)?.text = getString(R.string.contextual_empty_state_text_1, (it.data as LocalUser).name)
                is Resource.Failure<*> -> Logger.error(it.throwable, "failed fetching user")
                else -> {}
            }
        }

        // The empty state is shown only for an adapter count of 1 with an empty pinned list, which
        // overrides what the item-count subscription set; row 0 is then rebound with the new
        // pinned list.
        conversationViewModel.pinnedConversationsLiveData.observeNonNull(viewLifecycleOwner) {
            when (it) {
                is Resource.Success<*> -> {
                    // if pinned list empty
                    val showLineBreak = if (conversationFeedListAdapter.itemCount == 1 && (it.data as List<*>).isEmpty()) {
                        true
                    } else {
                        false
                    }
                    requireView().findViewById<View>(R.id.emptyState)?.visibility = if (showLineBreak) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                    conversationFeedListAdapter.pinnedItems = it.data as List<UiCmConversation>
                    conversationFeedListAdapter.notifyItemChanged(0)
                }
                is Resource.Failure<*> -> Logger.error(it.throwable, "get pinned conversation failed")
                else -> {}
            }
        }

        // The jump button appears only while the list is at the top and pinned items exist.
        conversationViewModel.pinInProgress.observeNonNull(viewLifecycleOwner) {
            if (linearLayoutManager.findFirstVisibleItemPosition() == 0 && hasConversations()) {
                requireView().findViewById<View>(R.id.newConversationContainer)?.visibility = View.VISIBLE
            }
        }

        loginViewModel.urlResult.observeNonNull(viewLifecycleOwner) {
            when (it) {
                is Resource.Success<*> -> {
                    // Notifications are cleared on any successful URL, but the logout page opens
                    // only with network.
                    messagesNotificationManager.cancelAllNotifications(requireContext())
                    if (networkManager.isNetworkAvailable())
                        LogoutNavigator.openLogoutPage(this@ContextualConversationFragment, it.data as String)
                }
                is Resource.Failure<*> -> Logger.error(it.throwable, "get domain url failed")
                else -> {}
            }
        }

        // The host activity must implement HasTitleView or the cast throws; tapping its title
        // smooth-scrolls the feed to the top.
        requireActivity().run {
            (this as HasTitleView).titleView
        }.clicks().subscribe {
            with(requireView().findViewById<RecyclerView>(R.id.feedsRecyclerView))
            {
                post {
                    smoothScrollToPosition(0)
                }
            }
        }.addTo(disposables)

        // Position 0 is the pinned row, so taps there are ignored and others map to items[it - 1];
        // for example position 3 gives items[2]. With no selection in either tracker the tap opens
        // the conversation, otherwise it adds to the unpinned selection.
        unPinnedConversationSelectionTracker = SelectionGestureListener(requireView().findViewById(R.id.feedsRecyclerView), {
            updateActionMode()
        }, {
            if (it > 0) {
                val conversation = conversationFeedListAdapter.items[it - 1]
                conversationFeedListAdapter.selectionSource?.run {
                    if (!unPinnedConversationSelectionTracker.hasSelectedItems() && !hasSelectedItems()) {
                        openConversation(conversation)
                    } else {
                        unPinnedConversationSelectionTracker.selectItem(conversation.id)
                    }
                }
            }
        })
        // Multi-selection is enabled only inside HomeActivity.
        unPinnedConversationSelectionTracker.enableSelectionMode(requireActivity() is HomeActivity)
        conversationFeedListAdapter.selectionPredicate = unPinnedConversationSelectionTracker
        if (requireActivity() is HomeActivity) {
            // Swiping right pins the conversation, with the same minus-one offset for the pinned
            // row; this is attached only inside HomeActivity.
            val swipeHandler = SwipeToDeleteCallback({
                val conversation = conversationFeedListAdapter.items[it - 1]
                conversationViewModel.dispatch(ConversationFeedViewModel.UiAction.Pin.ConversationPinned(conversation))
            }, ItemTouchHelper.RIGHT)
            val itemTouchHelper = ItemTouchHelper(swipeHandler)
            itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.feedsRecyclerView))
        }

        requireView().findViewById<View>(R.id.newConversationContainer).clicks()
            .subscribe {
                // Scrolls to the first unpinned row, offset by half the list height, then hides
                // the button.
                linearLayoutManager.scrollToPositionWithOffset(1, (requireView().findViewById<RecyclerView>(R.id.feedsRecyclerView).height * .5).toInt())
                requireView().findViewById<View>(R.id.newConversationContainer).visibility = View.GONE
            }.addTo(disposables)
        // Hides the jump button as soon as the first visible position moves past the pinned row.
        requireView().findViewById<RecyclerView>(R.id.feedsRecyclerView).scrollEvents().subscribe {
            if (requireView().findViewById<View>(R.id.newConversationContainer).visibility == View.VISIBLE &&
                linearLayoutManager.findFirstVisibleItemPosition() > 0) {
                requireView().findViewById<View>(R.id.newConversationContainer).visibility = View.GONE
            }
        }.addTo(disposables)
    }

    override fun onStart() {
        super.onStart()
        if (pendingReload) {
            reloadConversations()
            pendingReload = false
        }
    }

    /**
     * Both selections are cleared before refreshing, so a contextual bar is not left pointing at
     * rows the refresh replaces.
     */
    private fun reloadConversations() {
        if (this::conversationFeedListAdapter.isInitialized) {
            conversationFeedListAdapter.selectionSource?.clearSelection()
        }
        if (this::unPinnedConversationSelectionTracker.isInitialized) {
            unPinnedConversationSelectionTracker.clearSelection()
        }
        conversationViewModel.dispatch(ConversationFeedViewModel.UiAction.Refresh)
    }

    private fun markPendingReload() {
        pendingReload = true
    }

    /**
     * Checks only the pinned list, not the unpinned feed.
     */
    private fun hasConversations(): Boolean {
        return conversationFeedListAdapter.pinnedItems.isNotEmpty()
    }

    /**
     * From HomeActivity the conversation opens on top. Elsewhere a back stack of HomeActivity then
     * the conversation, carrying shareAttributes, is started and the current activity finishes.
     */
    private fun openConversation(conversation: UiCmConversation) {
        if (requireActivity() is HomeActivity) {
            startActivity(ConversationActivity.createIntent(requireContext(), conversation.id, conversation.title))
        } else {
            val intent = ConversationActivity.createIntent(requireContext(), conversation.id, conversation.title, shareAttributes)
            TaskStackBuilder.create(requireContext()).addNextIntent(HomeActivity.newIntent(requireContext(), "cmConversation")).addNextIntent(intent).startActivities()
            requireActivity().finish()
        }
    }

    /**
     * Starts the bar on the first selection in either tracker and finishes it once both are empty.
     * In every other case the menu is cleared and invalidated so onPrepareActionMode rebuilds the
     * title and items without duplicates; with no bar and no selection those calls do nothing.
     * Nothing happens while selectionSource is null, and the host must implement ToolbarHost.
     */
    private fun updateActionMode() {
        conversationFeedListAdapter.selectionSource?.run {
            if (actionMode == null && (hasSelectedItems() || unPinnedConversationSelectionTracker.hasSelectedItems())) {
                val view = (requireActivity() as ToolbarHost).toolbar
                actionMode = view.startActionMode(ActionModeCallback(this, unPinnedConversationSelectionTracker))
            } else if (actionMode != null && !hasSelectedItems() && !unPinnedConversationSelectionTracker.hasSelectedItems()) {
                actionMode?.finish()
                actionMode = null
            } else {
                actionMode?.menu?.clear()
                actionMode?.invalidate()
                return
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Menu id 1 pins the unpinned selection and id 2 unpins the pinned selection; the adapter's
     * selectionSource is passed as the pinned tracker.
     */
    inner class ActionModeCallback(
        private val pinnedSelectionTracker: SelectionGestureListener,
        private val unPinnedSelectionTracker: SelectionGestureListener,
    ) : ActionMode.Callback {
        /**
         * Resolved when the callback is built, so the host must implement ToolbarHost by then.
         */
        private val rootView =
            requireActivity().run { (this as ToolbarHost).contentView }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            when (item?.itemId) {
                1 -> {
                    /**
                     * Pin the conversation
                     */
                    conversationViewModel.dispatch(ConversationFeedViewModel.UiAction.Pin.ConversationsPinned(unPinnedSelectionTracker.selectedIds.toList()))
                }
                2 -> {
                    /**
                     * Unpin the conversation
                     */
                    conversationViewModel.dispatch(ConversationFeedViewModel.UiAction.Pin.ConversationsUnPinned(pinnedSelectionTracker.selectedIds.toList()))
                }
            }
            // Every click ends the mode, so onDestroyActionMode clears both selections afterwards.
            mode?.finish()
            return true
        }

        /**
         * Keeps the drawer closed while the bar is shown, when the content view is a DrawerLayout.
         */
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            if (rootView is DrawerLayout) {
                rootView.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // The title counts both selections; for example 2 pinned and 1 unpinned give 3.
            mode?.setTitle(
                requireContext().getString(
                    R.string.selected_conversations_pinnedboard_title,
                    (pinnedSelectionTracker.selectedIds.size + unPinnedSelectionTracker.selectedIds.size)
                )
            )
            // Pin wins whenever any unpinned item is selected, even if pinned items are selected
            // as well; otherwise only Unpin is offered.
            if (unPinnedSelectionTracker.hasSelectedItems()) {
                menu?.add(0, 1, 0, requireContext().getString(R.string.pin_action))
            } else {
                menu?.add(0, 2, 0, requireContext().getString(R.string.unpin_action))
            }
            return true
        }

        /**
         * Clears both trackers and unlocks the drawer that onCreateActionMode locked.
         */
        override fun onDestroyActionMode(mode: ActionMode?) {
            pinnedSelectionTracker.clearSelection()
            unPinnedSelectionTracker.clearSelection()
            if (rootView is DrawerLayout) {
                rootView.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }
        }
    }

    private fun scheduleOnboarding() {
        val activity = requireActivity() as ToolbarHost
        val contentView = activity.contentView
        // Posting to the content view builds the dialog after the current frame rather than during
        // the list callback that requested it.
        contentView.post {
            val bottomSheetDialog = MaterialDialog(requireActivity()).customView(R.layout.dialog_bottom_sheet, scrollable = true)
            bottomSheetDialog.apply {
                (getCustomView() as ViewGroup).run {
                    // One-shot: on its first layout the custom view loads the onboarding image and
                    // wires its button to dismiss the dialog.
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            view?.removeOnLayoutChangeListener(this)
                            imageLoader.loadResource(R.drawable.pin_onboarding,
                                findViewById<ImageView>(R.id.pinOnBoardingImageView),
                                ImageLoader.OverrideSize.OriginalSize, 12)
                            findViewById<AppCompatButton>(R.id.onBoardingPinButton).setOnClickListener {
                                dismiss()
                            }
                        }
                    })
                }
                // Any dismissal sets isOnBoarded, a separate flag from the isPinOnBoarded one set
                // before scheduling.
                onDismiss {
                    rxAppPreferenceStore.isOnBoarded.set(true)
                }
                show()
            }
        }
    }

    /**
     * Requests the domain URL; the urlResult observer in onActivityCreated handles the result.
     */
    private fun dispatchLoadAction() {
        loginViewModel.dispatch(DomainViewModel.UiAction.GetUrlAction)
    }
}
