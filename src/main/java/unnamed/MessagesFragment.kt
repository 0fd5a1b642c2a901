/*
 * Shows one conversation's message history in a paged, reverse-laid list and lets the user
 * compose, send, reply to, copy and mention messages, with options-menu actions for mute, leave,
 * pin and members. State flows one way: ConversationViewModel2, AttachmentViewModel and
 * DomainViewModel publish LiveData that this fragment observes, and user input goes back as
 * UiAction objects passed to dispatch. A blank conversationId marks a conversation that does not
 * exist yet, which skips list, selection and adapter setup and sends the first message with its
 * member list and title. onCreate must read conversationId before onActivityCreated wires the
 * views, and lifecycle hooks check isInitialized because the list parts may never be built. View
 * lookups go through findCachedView, whose cache lives until onDestroyView clears it along with
 * the keyboard layout listener.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.ActionMode
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.dorvalin.freshconnect.attachment.AttachmentDownloadUiHelper
import com.dorvalin.freshconnect.attachment.MessageAttachmentView
import com.dorvalin.freshconnect.chooseMembersList.ChooseMemberListGroupActivity
import com.dorvalin.freshconnect.conversation.ConversationActivity
import com.dorvalin.freshconnect.conversation.messages.MessagesSocketConnection
import com.dorvalin.freshconnect.domain.conversation.ResetUnreadCountIntentService
import com.dorvalin.freshconnect.domain.messages.MessagesEntryUseCase
import com.dorvalin.freshconnect.gobackend.util.exception.GoException
import com.dorvalin.freshconnect.home.ConversationSocketConnection
import com.dorvalin.freshconnect.home.HomeActivity
import com.dorvalin.freshconnect.membersList.MembersListActivity
import com.dorvalin.freshconnect.notification.MessagesNotificationManager
import com.dorvalin.freshconnect.utils.ApplicationLifeCycleObserver
import com.dorvalin.freshconnect.utils.attachment.EditTextWithAttachmentListener
import com.dorvalin.placeholderletterview.PlaceholderLetterView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding2.support.v7.widget.scrollEvents
import com.jakewharton.rxbinding2.support.v7.widget.scrollStateChanges
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.afterTextChangeEvents
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import timber.log.Timber
import unnamed.ConversationViewModel2.UiAction
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.internal.Ref

/**
 * Fragment hosting the message list, composer, mention suggestions, reply bar and invite sheet for
 * one conversation, with the injected collaborators below supplied by InjectingFragment's
 * injection before onActivityCreated runs.
 */
class MessagesFragment : InjectingFragment() {

    /**
     * Non-null only while a contextual action bar for a selected message is open; the selection
     * observer starts it on the first selection and finishes and nulls it when the selection
     * empties, so a second one is never stacked.
     */
    private var actionMode: ActionMode? = null
    /**
     * When true, updateSendButton keeps the send button enabled whatever the network or preference
     * state.
     */
    internal var isSending: Boolean = false
    /**
     * Written by the global layout listener registered in onActivityCreated; used to decide
     * whether toggleSoftInput should open the keyboard, because toggling while it is already shown
     * would hide it.
     */
    internal var isKeyboardShown = false
    /**
     * Built in onActivityCreated around the message edit text; the onMentionClicked callback in
     * createAdapter adds items to it, so that callback must not run before onActivityCreated has
     * built it.
     */
    internal lateinit var mentions: Mentions

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var conversationTracker: ConversationSelection

    @Inject
    lateinit var messagesNotificationManager: MessagesNotificationManager

    @Inject
    lateinit var messagesSocketConnection: MessagesSocketConnection

    @Inject
    lateinit var conversationSocketConnection: ConversationSocketConnection

    @Inject
    lateinit var messageAttachmentView: MessageAttachmentView

    @Inject
    lateinit var adapterHelper: AdapterItemCountObservable

    @Inject
    lateinit var attachmentDownloadUiHelper: AttachmentDownloadUiHelper

    @Inject
    lateinit var rxAppPreferenceStore: AppPreferences

    /**
     * Set in onCreate from the fragment arguments; a blank value means the conversation is not
     * created yet, and many branches below (sending, drafts, menus, toolbar clicks) switch on
     * that.
     */
    lateinit var conversationId: String

    /**
     * Assigned only in setupSelection, which runs only for a non-blank conversationId; the
     * attachment click callback reads it.
     */
    private lateinit var selectionTracker: SelectionTracker<Long>
    /**
     * Both assigned in setupMessagesList; onStart, onResume and setUserVisibleHint test the layout
     * manager with isInitialized before using it.
     */
    internal lateinit var messagesFullPageAdapter: MessagesFullPageAdapter
    internal lateinit var messagesRecyclerViewLayoutManager: LinearLayoutManager
    /**
     * Set together by the title dialog for a conversation not yet created; when titleEdited is
     * true, the first message carries title instead of the title argument and flags the group name
     * as changed.
     */
    private var titleEdited = false
    private var title: String = ""
    /**
     * True when the fragment opened with a blank id; handleBack uses it to open the home screen
     * once the first message has been sent successfully.
     */
    private var isEmptyConversation = false
    /**
     * Set by showReplyBar and cleared after each send or by the close button; while non-null, the
     * send button routes text through sendReply instead of sendMessage.
     */
    internal var replyMessage: LocalMessage? = null

    /**
     * Conversation types 2 and 3 count as direct-message screens, which changes the menu, toolbar
     * click and options handling; it throws if the fragment has no arguments.
     */
    internal val forDms: Boolean by lazy {
        val arguments = requireNotNull(arguments) { "FOR_DMS not found" }
        val type = arguments.getLong("conversationType")
        type == 2L || type == 3L
    }
    /**
     * Only read when sending the first message of a new conversation; the second newInstance
     * overload is the one that stores it, so reading it otherwise throws.
     */
    private val userIdList: String by lazy { arguments?.getString("userIdList") ?: throw IllegalStateException("userIdList is null") }
    /**
     * Bundle.getLong gives 0 when the key is missing, which matches none of the type checks (1, 2,
     * 3) used in this class.
     */
    private val conversationType: Long by lazy { (arguments ?: throw IllegalStateException("conversation type is null")).getLong("conversationType") }
    /**
     * Both newInstance overloads store this argument, so the throw only happens if the fragment is
     * built some other way.
     */
    private val shareAttributes: ShareAttributes by lazy { arguments?.getParcelable<ShareAttributes>("shareAttributes") ?: throw IllegalStateException("share attributes is null") }
    /**
     * Null when the fragment was created without an invite code, including through the second
     * newInstance overload.
     */
    internal val inviteCode by lazy { arguments?.getString("inviteCode") }

    /**
     * Kept as a separate Lazy so pauseUpdates can ask isInitialized and avoid creating the view
     * model just to write a flag.
     */
    private val messagesViewModelLazy = lazy { ViewModelProviders.of(this, viewModelFactory).get(ConversationViewModel2::class.java) }
    internal val messagesViewModel by messagesViewModelLazy
    /**
     * Like the other view models, fetched through the fragment-scoped ViewModelProviders with
     * viewModelFactory, so the same instance survives configuration changes of this fragment.
     */
    internal val loginViewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(DomainViewModel::class.java) }
    private val attachmentViewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(AttachmentViewModel::class.java) }

    // Shows the swipe refresh indicator only while a refresh is running.
    internal val refreshStateHelper = LoadingStateDelayer(onLoadingChanged = { isLoading ->
        (findCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout?)?.apply {
            isEnabled = isLoading
            isRefreshing = isLoading
        }
    })
    /**
     * Resolved on first use, which needs the fragment attached to a context.
     */
    internal val inputMethodManager by lazy { requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }
    /**
     * Created once and reused, so repeated invite popups and the join result dismiss the same
     * dialog.
     */
    internal val bottomSheetDialog by lazy { BottomSheetDialog(requireActivity()) }

    /**
     * Maps view ids to looked-up views; created lazily by findCachedView and cleared in
     * onDestroyView so views of a destroyed layout are not returned.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Kept so onDestroyView can remove the listener from the activity's content view, which
     * outlives this fragment's view.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Reads conversationId before onActivityCreated depends on it, and turns on the options menu
     * so onCreateOptionsMenu is called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        conversationId = FragmentArgs.conversationId(this)
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Attachment views are set up first because the send pipeline and share handling below ask
        // messageAttachmentView for the current attachment.
        messageAttachmentView.setupViews()

        // conversationId is read from the arguments in onCreate. A blank id means a new
        // conversation, and list setup then waits for NewConversationHandler.
        if (conversationId.isNotBlank()) {
            // The list must exist before setupSelection and observeAdapterChanges, which both use
            // the adapter and RecyclerView it installs.
            setupMessagesList(messagesViewModel.observeMessages(conversationId))
            setupSelection()
            observeAdapterChanges()
        }

        // Called for blank ids too; the result feeds the observers below, including the menu
        // rebuild and the toolbar.
        messagesViewModel.loadConversation(conversationId)
        // onCreateOptionsMenu reads conversationLiveData (for the pinned state), so each new value
        // forces the menu to be rebuilt.
        messagesViewModel.conversationLiveData.observeNonNull(this) {
            requireActivity().invalidateOptionsMenu()
        }

        // Loading the conversation also subscribes its channel for real-time messages.
        messagesViewModel.conversationLiveData.observeNonNull(this, ToolbarUpdateHandler(this))
        // The retry action is built and invoked once right away rather than kept as a listener.
        RetryFetchAction(this)()

        messagesViewModel.canShowDialogLiveData.observeNonNull(this, ConversationFlagHandler(this))
        messagesViewModel.sendMessageLiveData.observeNonNull(this, NewConversationHandler(this))
        // Each send result re-evaluates whether the send button should be enabled.
        messagesViewModel.sendMessageLiveData.observeNonNull(this) { updateSendButton() }
        // Only a successful result whose data is flagged deleted opens the non-cancelable dialog
        // that finishes the activity.
        messagesViewModel.userDeactivatedLiveData.observeNonNull(this) { if (it is Resource.Success && it.data.isDeleted) showDeleteDialog() }
        messagesViewModel.conversationLeftLiveData.observeNonNull(this) { showLeaveDialog() }

        // Ref.ObjectRef is a mutable box shared by the text-change subscriber, QueryTextListener
        // and MentionTriggerObserver, so all three see the same current mention query.
        val currentQuery = Ref.ObjectRef<String>().apply { element = "" }
        // The same adapter instance is given to the mentions list below and to
        // AtMentionListObserver, which fills it from search results.
        val mentionsAdapter = MentionAdapterDelegate(MentionSelectionHandler(this, Ref.ObjectRef()))

        (findCachedView(R.id.mentionsList) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation))
            adapter = mentionsAdapter
            // Item animations are off so the suggestion list updates in place as the query
            // changes.
            itemAnimator = null
        }

        // Mentions tracks @-queries on the message box and reports query text and suggestion
        // visibility to the two handlers.
        mentions = Mentions.Builder(context, findCachedView(R.id.messageEditText) as EditTextWithAttachmentListener)
                .queryListener(QueryTextListener(this, currentQuery))
                .suggestionsListener(ResetMentionLayoutCallback(this))
                .build()

        messagesViewModel.userSearchResultLiveData.observeNonNull(this, AtMentionListObserver(this, mentionsAdapter))

        (findCachedView(R.id.messageEditText) as EditTextWithAttachmentListener).afterTextChangeEvents()
                .subscribe { event ->
                    if (event.editable().isNullOrEmpty()) {
                        currentQuery.element = ""
                    }
                    updateSendButton()
                }
                .addTo(disposables)
        (findCachedView(R.id.messageEditText) as EditTextWithAttachmentListener).afterTextChangeEvents()
                .subscribe(MentionTriggerObserver(this, currentQuery))
                .addTo(disposables)

        // Type 2 conversations hide the @ button; for other types a tap appends @ to the end of
        // the message text.
        if (conversationType == 2L) {
            (findCachedView(R.id.atTextView) as TextView).visibility = View.GONE
        } else {
            (findCachedView(R.id.atTextView) as TextView).isSelected = true
            (findCachedView(R.id.atTextView) as TextView).clicks()
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe {
                        val editText = findCachedView(R.id.messageEditText) as EditTextWithAttachmentListener
                        // Inserting at the text length appends, so "hi" becomes "hi@", and the
                        // text-change observers above then see the new @.
                        editText.text.insert(editText.text.length, "@")
                        // The keyboard is toggled and focus requested only when the layout
                        // heuristic thinks it is hidden, since toggling an open keyboard would
                        // close it.
                        if (!isKeyboardShown) {
                            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
                            editText.requestFocus()
                        }
                    }
                    .addTo(disposables)
        }

        // Set only by the second newInstance overload; empty otherwise.
        val argumentTitle = arguments?.getString("title") ?: ""

        if (conversationId.isBlank()) {
            // For a new type 3 conversation, a title over 80 characters or with more than 10
            // comma-separated parts forces a title dialog that cannot be dismissed; e.g. eleven
            // names joined by commas split into 11 parts, and 11 > 10.
            if (conversationType == 3L && (argumentTitle.length > 80 || argumentTitle.split(",").size > 10)) {
                showTitleEditDialog(isCancelable = false, isExistingConversation = false)
            }
            // Marks this as a new conversation for handleBack and shows the empty-state view right
            // away.
            isEmptyConversation = true
            findCachedView(R.id.emptyState)!!.visibility = View.VISIBLE
        }

        (findCachedView(R.id.sendMessage) as ImageButton).clicks()
                .debounce { Observable.timer(300, TimeUnit.MILLISECONDS) }
                .map { (findCachedView(R.id.messageEditText) as EditTextWithAttachmentListener).text.toString().trim() }
                .filter { it.isNotBlank() || messageAttachmentView.currentAttachment() is Resource.Success<*> }
                .observeOn(schedulerProvider.mainThread())
                .subscribe { message ->
                    if (conversationId.isNotBlank() && messagesSocketConnection.getToken() == null) return@subscribe
                    // Taps are debounced by 300 ms so a burst produces one send after the last
                    // tap; text is trimmed and a blank message passes only with a successfully
                    // loaded attachment. An existing conversation with no socket token drops the
                    // send here and leaves the text in place.
                    when {
                        // A new conversation sends its first message with the member list, the
                        // edited title or the argument title, and whether the group name was
                        // changed.
                        conversationId.isBlank() -> messagesViewModel.dispatch(UiAction.SendMessage.NewMessage(body = message, userIdList = userIdList, title = if (titleEdited) title else argumentTitle, conversationType = conversationType, messagesSocketConnection = messagesSocketConnection, isGroupNameChanged = titleEdited))
                        // With a reply pending, the text goes out as a reply to replyMessage.
                        replyMessage != null -> sendReply(message)
                        else -> sendMessage(message)
                    }
                    (findCachedView(R.id.messageEditText) as EditTextWithAttachmentListener).text.clear()
                    (findCachedView(R.id.replyLayoutgroup) as Group).visibility = View.GONE
                    // Once a message is dispatched, the box is cleared and the reply bar hidden
                    // and reset, so the next send starts plain.
                    findCachedView(R.id.layoutReplyTextLayout)!!.visibility = View.GONE
                    replyMessage = null
                }
                .addTo(disposables)

        if (conversationId.isNotBlank()) {
            // The member count is only requested for an existing conversation.
            messagesViewModel.loadUsersCount(conversationId)
        }
        // The member count appears in a menu title, so each new count rebuilds the menu.
        messagesViewModel.usersCountLiveData.observeNonNull(this) { requireActivity().invalidateOptionsMenu() }

        if (conversationId.isNotBlank()) {
            // Asks for any draft saved in onStop for this conversation.
            messagesViewModel.dispatch(UiAction.GetCachedDraft(conversationId))
        }

        // Shared text takes precedence over a cached draft: the draft observer is only attached
        // when no text was shared in.
        if (shareAttributes.shareText.isNullOrBlank()) {
            messagesViewModel.cachedDraftLiveData.observeNonNull(this, SetTextHandler(this))
        } else {
            (findCachedView(R.id.messageEditText) as EditTextWithAttachmentListener).setText(shareAttributes.shareText)
        }

        // Starts the helper's view-model observation for attachment download feedback.
        attachmentDownloadUiHelper.observeViewModel()

        findCachedView(R.id.newMessageContainer)!!.clicks()
                .subscribe {
                    // Jumps to the first unread message, placed at an offset of 70% of the list
                    // height; for a 1000 px tall list the offset is 700 px.
                    messagesRecyclerViewLayoutManager.scrollToPositionWithOffset(
                            messagesViewModel.getUnreadPosition(),
                            ((findCachedView(R.id.messagesRecyclerView) as RecyclerView).height * 0.7).toInt()
                    )
                }
                .addTo(disposables)

        // The keyboard is assumed shown when the window root is more than a quarter taller than
        // the content view; e.g. root 2000 px and content 1400 px differ by 600 px, over 500 px,
        // so it counts as shown.
        val rootLayout = (requireActivity() as ToolbarHost).contentView
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val heightDifference = rootLayout.rootView.height - rootLayout.height
            isKeyboardShown = heightDifference > rootLayout.rootView.height / 4
        }
        keyboardLayoutListener = layoutListener
        // Registered on the activity's content view rather than the fragment's, which is why
        // onDestroyView removes it explicitly.
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // Subscribing the channel enables sending and attachments.
        messagesSocketConnection.connectionState
                .observeOn(schedulerProvider.mainThread())
                .subscribe(ChannelSubscriptionObserver(this))
                .addTo(disposables)

        // Posting to the main-thread Handler delays the file handling until after
        // onActivityCreated has returned.
        shareAttributes.shareUri?.let { uri ->
            Handler().post { messageAttachmentView.onFileChosen(uri) }
        }

        // Only a successful messages result of the ShowInvitePopup kind opens the invite bottom
        // sheet.
        messagesViewModel.messagesLiveData.observeNonNull(this) { if (it is Resource.Success && it.data is MessagesEntryUseCase.EntryResult.ShowInvitePopup) showInviteDialog(it.data as MessagesEntryUseCase.EntryResult.ShowInvitePopup) }

        (requireActivity() as ToolbarHost).toolbar.clicks()
                .subscribe {
                    // Toolbar taps do nothing for a conversation not yet created; direct-message
                    // types open the title editor, other types open the member list.
                    if (conversationId.isNotBlank()) {
                        if (forDms) {
                            showTitleEditDialog(isCancelable = true, isExistingConversation = true)
                        } else {
                            openMembersList()
                        }
                    }
                }
                .addTo(disposables)

        // A successful join closes the invite bottom sheet.
        messagesViewModel.joinMemberLiveData.observeNonNull(this) { if (it is Resource.Success) bottomSheetDialog.dismiss() }
        loginViewModel.urlResult.observeNonNull(this, DomainUrlHandler(this))

        if (conversationId.isNotBlank()) {
            // Only existing conversations request leave and mute state; each state emission then
            // rebuilds the menu through InvalidateMenuHandler.
            messagesViewModel.createLeaveAndMute(conversationId)
        }

        messagesViewModel.leaveAndMuteUiLiveData.observeNonNull(this, InvalidateMenuHandler(this))

        // pauseUpdates is handed to ApplicationLifeCycleObserver as its callback.
        ApplicationLifeCycleObserver { pauseUpdates() }
    }

    override fun onStart() {
        // Marks this conversation as the one on screen; onStop and the hidden branch of
        // setUserVisibleHint clear it with an empty id.
        conversationTracker.setConversationId(conversationId)
        // The layout manager exists only after setupMessagesList, so for a conversation not yet
        // created, tracker state and the unread reset (in onResume) are skipped.
        if (::messagesRecyclerViewLayoutManager.isInitialized) {
            updateTrackerState()
        }

        // Clears any notification shown for this conversation once it is on screen.
        messagesNotificationManager.cancelConversationNotification(requireContext(), conversationId)
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // The reset needs a resumed fragment shown in its window (shouldResetUnread), so it runs
        // once the view is attached after resuming, not in onStart.
        view?.post {
            if (::messagesRecyclerViewLayoutManager.isInitialized && shouldResetUnread()) {
                ResetUnreadCountIntentService.start(requireContext(), conversationId)
            }
        }
    }

    /**
     * Clears the on-screen conversation, saves the current box text as a draft for existing
     * conversations only, and stops live updates.
     */
    override fun onStop() {
        conversationTracker.setConversationId("")
        if (conversationId.isNotBlank()) {
            val message = (findCachedView(R.id.messageEditText) as EditTextWithAttachmentListener).text.toString()
            messagesViewModel.dispatch(UiAction.PutCachedDraft(conversationId, message))
        }

        pauseUpdates()
        super.onStop()
    }

    /**
     * Mirrors onStart and onStop for paging hosts that show and hide the fragment without stopping
     * it; each injected field is guarded with isInitialized since the hint can arrive before
     * injection.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (::conversationTracker.isInitialized) {
                conversationTracker.setConversationId(conversationId)
            }
            if (::messagesRecyclerViewLayoutManager.isInitialized) {
                updateTrackerState()

                if (shouldResetUnread()) {
                    ResetUnreadCountIntentService.start(requireContext(), conversationId)
                }
            }

            if (::messagesNotificationManager.isInitialized) {
                messagesNotificationManager.cancelConversationNotification(requireContext(), conversationId)
            }
        } else {
            if (::conversationTracker.isInitialized) {
                conversationTracker.setConversationId("")
            }
            // Hiding the page stops updates just as onStop does.
            pauseUpdates()
        }
    }

    /**
     * Only types 1 and 3 get a menu; existing conversations pick a layout by forDms and then add
     * mute, leave, member-count and pin changes, while new ones get a separate layout.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Null until the leave-and-mute state first arrives; until then the mute and leave items
        // are not added, and the later emission rebuilds the menu.
        val menuState = messagesViewModel.leaveAndMuteUiLiveData.value

        if (conversationType == 3L || conversationType == 1L) {
            if (conversationId.isNotBlank()) {
                inflater.inflate(if (forDms) 2131492871 else 2131492869, menu)

                if (menuState != null) {
                    // Mute and leave entries are added programmatically to the submenu of this
                    // item, using the fixed ids that onOptionsItemSelected matches.
                    val moreItem = menu.findItem(R.id.menuMuteGroup)
                    if (menuState.canShowMute) {
                        // The label depends on the conversation type and the icon on the muted
                        // state, so the same entry reads as mute or unmute.
                        if (menuState.isMuted) {
                            val unMutedString = if (conversationType == 3L) 2131624208 else 2131624207
                            moreItem.subMenu.add(ZERO, MUTE_MENU_ID, ZERO, unMutedString).icon = ContextCompat.getDrawable(requireContext(), 2131165354)
                        } else {
                            val mutedString = if (conversationType == 3L) 2131624133 else 2131624132
                            moreItem.subMenu.add(ZERO, MUTE_MENU_ID, ZERO, mutedString).icon = ContextCompat.getDrawable(requireContext(), 2131165365)
                        }
                    }

                    if (menuState.canShowLeave) {
                        val leaveString = if (conversationType == 3L) 2131624099 else 2131624092
                        moreItem.subMenu.add(ZERO, LEAVE_MENU_ID, ZERO, leaveString).icon = ContextCompat.getDrawable(requireContext(), 2131165325)
                    }
                }

                // The member count shows in the members item title only for type 1.
                if (messagesViewModel.usersCountLiveData.value != null && conversationType == 1L) {
                    menu.findItem(R.id.menuMessageFragmentMembers).title = getString(2131624126, messagesViewModel.usersCountLiveData.value)
                }

                // A pinned conversation changes the title and icon of the menuAddMembers item.
                if (messagesViewModel.conversationLiveData.value?.getValueOrNull()?.localConversation?.isPinned == true) {
                    val item = menu.findItem(R.id.menuAddMembers)
                    item.title = getString(2131624210)
                    item.icon = ContextCompat.getDrawable(requireContext(), 2131165371)
                }
            } else {
                inflater.inflate(2131492870, menu)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Mute and leave are matched first for every conversation type, before the direct-message
        // and other items are split by forDms.
        when (item.itemId) {
            MUTE_MENU_ID -> {
                messagesViewModel.toggleMute(conversationId)
            }
            LEAVE_MENU_ID -> {
                val menuState = messagesViewModel.leaveAndMuteUiLiveData.value
                val dialog = MaterialDialog(requireContext())
                val leaveDialog = if (conversationType == 3L) {
                    dialog.title(2131624095).message(2131624097)
                } else {
                    dialog.title(2131624094).message(2131624096)
                }
                // The neutral mute option is offered only when the state is known and not muted;
                // it toggles mute and closes the dialog instead of leaving.
                if (menuState != null && !menuState.isMuted) {
                    leaveDialog.neutralButton(2131624098) {
                        messagesViewModel.toggleMute(conversationId)
                        leaveDialog.dismiss()
                    }
                }
                // Leaving is dispatched only from the positive button; its result arrives through
                // conversationLeftLiveData, which shows the leave dialog.
                leaveDialog.positiveButton(2131624093) { messagesViewModel.dispatch(UiAction.LeaveConversation(conversationId)) }
                dialog.negativeButton(2131623998) { dialog.dismiss() }
                dialog.show()
            }
        }

        if (!forDms) {
            when (item.itemId) {
                // For non-direct-message screens: the members list, pin toggle, and page 1 of the
                // host's ViewPager, which requires the host to be ConversationActivity.
                R.id.menuMessageFragmentMembers -> {
                    requireActivity().startActivity(MembersListActivity.createIntent(requireContext(), conversationId))
                }

                R.id.menuAddMembers -> {
                    messagesViewModel.dispatch(UiAction.PinAndUnPinConversation(conversationId))
                }

                R.id.menuBlockUsers -> {
                    val viewPager = (activity as ConversationActivity).findViewById<ViewPager>(R.id.conversationViewPager)
                    viewPager.currentItem = 1
                }
            }
        } else {
            when (item.itemId) {
                // Up navigation finishes the activity unless handleBack handled it, and reports
                // the item as consumed.
                android.R.id.home -> {
                    if (!handleBack()) {
                        requireActivity().finish()
                    }

                    return true
                }
                // Adding members requires a loaded conversation; the chooser result is awaited via
                // rxActivityResult and a toast names the group when it has a title.
                R.id.menuAddMembersInDMScreen -> {
                    if (conversationId.isNotBlank()) {
                        val resource = messagesViewModel.conversationLiveData.value
                        if (resource is Resource.Success) {
                            val originalTitle = resource.data.title
                            rxActivityResult.startIntent(ChooseMemberListGroupActivity.newIntent(requireContext(), conversationId, originalTitle))
                                    .observeOn(schedulerProvider.mainThread())
                                    .subscribe { result ->
                                        if (result.isOk) {
                                            val message = if (originalTitle.isNotBlank()) {
                                                getString(2131624125, originalTitle)
                                            } else {
                                                getString(2131624124)
                                            }
                                            requireContext().showCustomToast(message)
                                        }
                                    }
                                    .addTo(disposables)
                        }
                    }
                }
                R.id.menuEditGroupNameInDMScreen -> {
                    // Both title-editing items do nothing while offline.
                    if (networkManager.isNetworkAvailable()) {
                        showTitleEditDialog(isCancelable = conversationId.isNotBlank(), isExistingConversation = conversationId.isNotBlank())
                    }
                }

                R.id.edit_text_remove_attachment -> {
                    if (networkManager.isNetworkAvailable()) {
                        showTitleEditDialog(isCancelable = false, isExistingConversation = false)
                    }
                }
                // Direct-message screens also open the member list through this item.
                R.id.menuShowMembers -> {
                    openMembersList()
                }
            }
        }

        // The superclass result is returned even for items handled above, except Up navigation.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back presses go through the same logic as Up navigation.
     */
    override fun consumeBackPress(): Boolean = handleBack()

    /**
     * Submitting null empties the adapter before the refresh reloads from scratch; requires
     * setupMessagesList to have run.
     */
    fun reloadMessages() {
        messagesFullPageAdapter.pagedList.submitList(null)
        messagesViewModel.dispatch(UiAction.RefreshMessages(conversationId))
    }

    /**
     * Marks the view model as at bottom, without creating the view model if nothing has used it
     * yet.
     */
    private fun pauseUpdates() {
        if (messagesViewModelLazy.isInitialized()) {
            messagesViewModel.isAtBottom = true
        }
    }

    /**
     * Pushes one bottom check to both the view model and the tracker so they agree.
     */
    private fun updateTrackerState() {
        val atBottom = isAtBottom()
        messagesViewModel.isAtBottom = atBottom
        conversationTracker.isSelected = atBottom
    }

    /**
     * Resets unread only when mentions are hidden, the fragment is ready, and either there is no
     * unread position (0), it lies within or above the visible range, or the list is near the
     * newest messages; e.g. visible 3 to 12 with unread at 20 passes because 20 > 12.
     */
    private fun shouldResetUnread(): Boolean {
        val firstCompletelyVisible = messagesRecyclerViewLayoutManager.findFirstCompletelyVisibleItemPosition()
        val firstVisible = messagesRecyclerViewLayoutManager.findFirstVisibleItemPosition()
        val lastVisible = messagesRecyclerViewLayoutManager.findLastVisibleItemPosition()
        val unreadPosition = messagesViewModel.getUnreadPosition()

        return (findCachedView(R.id.mentionsList) as RecyclerView).visibility != View.VISIBLE
                && isFragmentReady()
                && (unreadPosition == 0 || firstVisible <= unreadPosition && lastVisible >= unreadPosition || unreadPosition > lastVisible || firstCompletelyVisible < 8)
    }

    /**
     * readingLatest needs the same position test as shouldResetUnread and also the first fully
     * visible item under 8, with mentions hidden and the fragment ready; the method returns its
     * negation, so unread 0, first fully visible 2, mentions hidden and ready gives false.
     */
    private fun isAtBottom(): Boolean {
        val firstCompletelyVisible = messagesRecyclerViewLayoutManager.findFirstCompletelyVisibleItemPosition()
        val firstVisible = messagesRecyclerViewLayoutManager.findFirstVisibleItemPosition()
        val lastVisible = messagesRecyclerViewLayoutManager.findLastVisibleItemPosition()
        val unreadPosition = messagesViewModel.getUnreadPosition()

        val readingLatest = if ((unreadPosition == 0 || firstVisible <= unreadPosition && lastVisible >= unreadPosition || unreadPosition > lastVisible) && firstCompletelyVisible < 8) {
            (findCachedView(R.id.mentionsList) as RecyclerView).visibility != View.VISIBLE && isFragmentReady()
        } else {
            false
        }
        return !readingLatest
    }

    /**
     * Opens the member list for this conversation id from any menu or toolbar path.
     */
    internal fun openMembersList() {
        requireContext().startActivity(MembersListActivity.createIntent(requireContext(), conversationId))
    }

    /**
     * Returning false lets the caller continue with the default back or finish; after a successful
     * first send the home screen is opened first. Only a new type 3 conversation asks for
     * confirmation and consumes the press.
     */
    private fun handleBack(): Boolean {
        if (conversationId.isNotBlank()) {
            if (isEmptyConversation && messagesViewModel.sendMessageLiveData.value is Resource.Success) {
                requireActivity().startActivity(HomeActivity.newIntent(requireContext(), "dmConversation"))
            }
            return false
        }

        if (conversationType == 3L) {
            resetAndFinish()
            return true
        }

        return false
    }

    /**
     * The positive button finishes the activity; the negative one just closes the dialog.
     */
    private fun resetAndFinish() {
        MaterialDialog(requireActivity())
                .title(2131624216)
                .message(2131624048)
                .positiveButton(2131624043) { requireActivity().finish() }
                .negativeButton(2131623998) { }
                .show()
    }

    /**
     * Edits the conversation title shown in the toolbar: the non-cancelable variant adds a message
     * and disables auto-dismiss, so it stays open until a non-blank title is accepted.
     */
    private fun showTitleEditDialog(isCancelable: Boolean, isExistingConversation: Boolean) {
        val toolbar = (requireActivity() as ToolbarHost).toolbar
        val dialog = MaterialDialog(requireActivity())
        if (!isCancelable) {
            dialog.title(2131624138).message(2131624137)
        } else {
            dialog.title(2131624139)
        }

        val titleDialog = dialog.customView(2131427486, dialogWrapContent = false).positiveButton(2131624050) { shownDialog ->
            shownDialog.getCustomView()?.let { customView ->
                val alertEditText = customView.findViewById<EditText>(R.id.alertEditText)
                // Blank input changes nothing; the dialog then stays open only in the variant with
                // auto-dismiss disabled.
                if (alertEditText.text.isNotBlank()) {
                    val newTitle = alertEditText.text.toString()
                    toolbar.findViewById<TextView>(R.id.toolbarTitle).text = newTitle

                    // A new conversation stores the title for the first send, while an existing
                    // one dispatches the rename at once.
                    if (!isExistingConversation) {
                        titleEdited = true
                        title = newTitle
                    } else {
                        messagesViewModel.dispatch(UiAction.EditGroupName(conversationId, newTitle))
                    }
                    shownDialog.dismiss()
                }
            }
        }

        if (isCancelable) {
            titleDialog.negativeButton(2131623998) { }
        } else {
            titleDialog.noAutoDismiss()
        }
        titleDialog.setCancelable(isCancelable)
        // The field starts with the current toolbar title, fully selected, so typing replaces it.
        titleDialog.getCustomView()?.let { customView ->
            customView.findViewById<EditText>(R.id.alertEditText).setText(toolbar.findViewById<TextView>(R.id.toolbarTitle).text)
            customView.findViewById<EditText>(R.id.alertEditText).selectAll()
            customView.findViewById<EditText>(R.id.alertEditText).requestFocus()
        }

        titleDialog.show()
    }

    /**
     * A reversed layout puts position 0, the newest message, at the bottom; the layout manager and
     * adapter must exist before setupRecyclerView attaches them and the observers read them.
     */
    internal fun setupMessagesList(listing: PagedResource<ChatMessage>) {
        messagesRecyclerViewLayoutManager = LinearLayoutManager(context).apply { reverseLayout = true }
        messagesFullPageAdapter = createAdapter(listing)
        setupRecyclerView()
        observeListing(listing)
        observeEmptyState()
        setupSwipeToReply()
        setupScrollListeners()
    }

    /**
     * Wires the scroll-to-bottom button and, on each scroll, the new-messages banner, the bottom
     * state and the scroll-to-bottom icon.
     */
    private fun setupScrollListeners() {
        (findCachedView(R.id.scrollToBottomIcon) as ImageView).clicks()
                .subscribe {
                    (findCachedView(R.id.messagesRecyclerView) as RecyclerView).smoothScrollToPosition(ZERO)
                }
                .addTo(disposables)

        (findCachedView(R.id.messagesRecyclerView) as RecyclerView).scrollEvents()
                .doOnNext {
                    // A visible banner hides once the unread position enters the visible range,
                    // which also starts the unread reset; e.g. unread 15 with items 0 to 10
                    // visible keeps it, and scrolling to 5 to 20 hides it.
                    updateTrackerState()
                    val firstVisible = messagesRecyclerViewLayoutManager.findFirstVisibleItemPosition()
                    val lastVisible = messagesRecyclerViewLayoutManager.findLastVisibleItemPosition()
                    val unreadPosition = messagesViewModel.getUnreadPosition()
                    val newMessageContainer = findCachedView(R.id.newMessageContainer)!!
                    if (newMessageContainer.visibility == View.VISIBLE) {
                        if (unreadPosition > 0) {
                            newMessageContainer.visibility = if (firstVisible > unreadPosition || lastVisible < unreadPosition) View.VISIBLE else View.INVISIBLE
                            if (newMessageContainer.visibility != View.VISIBLE) {
                                ResetUnreadCountIntentService.start(requireContext(), conversationId)
                            }
                        } else {
                            newMessageContainer.visibility = View.INVISIBLE
                        }
                    }
                }
                .timestamp(TimeUnit.MILLISECONDS)
                .observeOn(schedulerProvider.mainThread())
                .doOnNext {
                    // The scroll-to-bottom icon hides while the banner is visible or when the
                    // newest item (position 0) is on screen.
                    val firstVisible = messagesRecyclerViewLayoutManager.findFirstVisibleItemPosition()
                    findCachedView(R.id.scrollToBottomIcon)!!.visibility =
                            if (findCachedView(R.id.newMessageContainer)!!.visibility == View.VISIBLE || firstVisible == 0) View.INVISIBLE else View.VISIBLE
                }
                .subscribe()
                .addTo(disposables)
    }

    /**
     * A swipe opens the reply bar for that row and marks swipe-to-reply as learned, which stops
     * showTipDialog from appearing.
     */
    private fun setupSwipeToReply() {
        ItemTouchHelper(SwipeCallback { position ->
            val message = messagesFullPageAdapter.getItem(position)
            showReplyBar(message)
            if (!rxAppPreferenceStore.isSwipeToReplyOnBoarded.get()) {
                rxAppPreferenceStore.isSwipeToReplyOnBoarded.set(true)
            }
        }).attachToRecyclerView(findCachedView(R.id.messagesRecyclerView) as RecyclerView)
    }

    /**
     * The error layout shows only for an empty list while offline; the empty state only for an
     * empty, non-loading new conversation; the box stays enabled when there are items or a
     * network.
     */
    private fun observeEmptyState() {
        adapterHelper.observeHasItems(messagesFullPageAdapter)
                .subscribe { hasItems ->
                    findCachedView(R.id.errorLayout)!!.visibility =
                            if (!hasItems && !networkManager.isNetworkAvailable()) View.VISIBLE else View.INVISIBLE
                    findCachedView(R.id.emptyState)!!.visibility =
                            if (!hasItems && !refreshStateHelper.isLoading && conversationId.isBlank()) View.VISIBLE else View.INVISIBLE
                    (findCachedView(R.id.messageEditText) as EditTextWithAttachmentListener).isEnabled = hasItems || networkManager.isNetworkAvailable()
                }
                .addTo(disposables)
    }

    private fun setupRecyclerView() {
        (findCachedView(R.id.messagesRecyclerView) as RecyclerView).apply {
            layoutManager = messagesRecyclerViewLayoutManager
            adapter = messagesFullPageAdapter
            itemAnimator = null
            // Scroll state changes are mapped and posted on the event bus for other listeners.
            scrollStateChanges()
                    .map(ScrollStateMapper)
                    .subscribe(eventBus::postEvent)
                    .addTo(disposables)
        }

        (findCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).apply {
            setColorSchemeResources(2131034167, 2131034166)
            // Pull-to-refresh is cancelled immediately; the indicator is driven only by
            // refreshStateHelper.
            setOnRefreshListener { isRefreshing = false }
        }
    }

    private fun observeListing(listing: PagedResource<ChatMessage>) {
        // A GoException failure with code 419 shows the toast message; other failures are ignored
        // here.
        listing.networkState.observeNonNull(this) { networkState ->
            if (networkState is Resource.Failure) {
                if (networkState.throwable is GoException) {
                    if ((networkState.throwable as GoException).code == 419) {
                        ShowToastHandler(this)(true)
                    }
                }
            }
        }

        listing.refreshState.observeNonNull(this) { state ->
            Timber.d("Refresh state -> $state")
            // Only the loading state turns the refresh indicator on.
            refreshStateHelper.setLoading(state == NetworkStatus.loading())
        }

        listing.pagedList.observeNonNull(this) { newList ->
            messagesFullPageAdapter.pagedList.submitList(newList)
        }
    }

    /**
     * Builds the adapter with callbacks for mention taps, selection highlight, attachment download
     * and open, retry and delete, all tied to this fragment's views and view models.
     */
    private fun createAdapter(listing: PagedResource<ChatMessage>): MessagesFullPageAdapter {
        // Appends the tapped mention to the box and records it in mentions so it is kept as a
        // mention.
        val onMentionClicked: (String) -> Unit = { mentionString ->
            val editText = findCachedView(R.id.messageEditText) as EditTextWithAttachmentListener
            editText.text.insert(editText.text.length, mentionString)
            mentions.addItem(PageRange().apply { title = mentionString })
        }
        val onItemSelected: (Int, Boolean) -> Unit = MessageHighlightHandler(this)
        // Attachment taps are ignored while the row is selected and need its view holder to be on
        // screen before a download is dispatched.
        val onAttachmentClicked: (Int) -> Unit = { position ->
            if (!selectionTracker.isSelected(position.toLong())) {
                val message = messagesFullPageAdapter.getItem(position)
                if ((findCachedView(R.id.messagesRecyclerView) as RecyclerView).findViewHolderForAdapterPosition(position) != null) {
                    attachmentViewModel.dispatch(AttachmentViewModel.UiAction.DownloadAttachment(
                            message.message.id,
                            message.message.attachmentDetails.name,
                            conversationId,
                            message.message.attachmentDetails.downloadLink
                    ))
                }
            }
        }
        // Retry scrolls to the newest message after the current layout pass, then dispatches the
        // retry.
        val onRetryClicked: (String) -> Unit = { messageId ->
            (findCachedView(R.id.messagesRecyclerView) as RecyclerView?)?.let { recyclerView ->
                recyclerView.post { recyclerView.smoothScrollToPosition(ZERO) }
            }
            messagesViewModel.dispatch(UiAction.RetryMessage(messageId))
        }
        val onDeleteClicked: (String) -> Unit = { messageId ->
            messagesViewModel.dispatch(UiAction.DeleteMessage(messageId))
        }
        val onAttachmentOpened: (Int) -> Unit = { position ->
            val message = messagesFullPageAdapter.getItem(position)
            attachmentViewModel.dispatch(AttachmentViewModel.UiAction.OpenAttachment(message, position))
        }

        val adapter = MessagesFullPageAdapter(imageLoader, listing.retry, onMentionClicked, onItemSelected, onAttachmentClicked, onRetryClicked, onDeleteClicked, onAttachmentOpened)
        // The adapter starts in the success network state.
        adapter.setNetworkState(NetworkStatus.success())
        return adapter
    }

    /**
     * Keeps the unread position in step with rows inserted or removed at the top of the data and
     * auto-scrolls to new messages when the user is near the bottom.
     */
    internal fun observeAdapterChanges() {
        messagesFullPageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                (findCachedView(R.id.messagesRecyclerView) as RecyclerView?)?.post {
                    val recyclerView = findCachedView(R.id.messagesRecyclerView) as RecyclerView?
                    if (recyclerView != null && messagesRecyclerViewLayoutManager.findFirstCompletelyVisibleItemPosition() <= 8 && itemCount < 3) {
                        if (messagesViewModel.getUnreadPosition() != 0) {
                            val firstVisible = messagesRecyclerViewLayoutManager.findFirstVisibleItemPosition()
                            val lastVisible = messagesRecyclerViewLayoutManager.findLastVisibleItemPosition()
                            val unreadPosition = messagesViewModel.getUnreadPosition()
                            if (firstVisible <= unreadPosition && lastVisible >= unreadPosition) {
                                messagesRecyclerViewLayoutManager.scrollToPositionWithOffset(
                                        messagesViewModel.getUnreadPosition(),
                                        ((findCachedView(R.id.messagesRecyclerView) as RecyclerView).height * 0.7).toInt()
                                )
                                return@post
                            }
                        }
                        recyclerView.smoothScrollToPosition(ZERO)
                    }
                }
                // The first argument is the count before the change: after inserting 2 into 48
                // rows the adapter holds 50, giving (48, 2). This runs before the posted scroll
                // check.
                if (positionStart == 0) {
                    messagesViewModel.updateUnreadPosition(messagesFullPageAdapter.itemCount - itemCount, itemCount)
                }
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                // After removing 1 of 50 rows the adapter holds 49, giving (50, -1).
                if (positionStart == 0) {
                    messagesViewModel.updateUnreadPosition(messagesFullPageAdapter.itemCount + itemCount, -itemCount)
                }
            }
        })
    }

    /**
     * Single selection keyed by Long ids, with an observer that opens or closes the action bar and
     * a close button that discards the pending reply.
     */
    internal fun setupSelection() {
        selectionTracker = SelectionTracker.Builder(
                "1",
                findCachedView(R.id.messagesRecyclerView) as RecyclerView,
                MessagesFullPageAdapter.StableIdKeyProvider(),
                MessagesFullPageAdapter.TouchKeyProvider(findCachedView(R.id.messagesRecyclerView) as RecyclerView),
                StorageStrategy.createLongStorage()
        ).withSelectionPredicate(SelectionPredicates.createSelectSingleAnything()).build()
        messagesFullPageAdapter.setSelectionTracker(selectionTracker)
        selectionTracker.addObserver(object : SelectionTracker.SelectionObserver<Long>() {
            override fun onSelectionChanged() {
                super.onSelectionChanged()
                if (activity != null) {
                    val toolbar = (requireActivity() as ToolbarHost).toolbar
                    if (selectionTracker.hasSelection() && actionMode == null) {
                        actionMode = toolbar.startActionMode(SelectionCallback(selectionTracker))
                    } else if (!selectionTracker.hasSelection() && actionMode != null) {
                        actionMode?.finish()
                        actionMode = null
                    }
                    // With single selection the title reads 1 while a message is selected.
                    actionMode?.title = "${selectionTracker.selection.size()}"
                }
            }
        })

        (findCachedView(R.id.closeImageButton) as ImageButton).clicks()
                .subscribe {
                    (findCachedView(R.id.replyLayoutgroup) as Group).visibility = View.GONE
                    findCachedView(R.id.layoutReplyTextLayout)!!.visibility = View.GONE
                    replyMessage = null
                }
                .addTo(disposables)
    }

    /**
     * Opens the keyboard if needed, records the reply target and animates the reply bar in with a
     * 300 ms bounds transition that excludes the reply views themselves.
     */
    private fun showReplyBar(message: ChatMessage) {
        if (!isKeyboardShown) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
            (findCachedView(R.id.messageEditText) as EditTextWithAttachmentListener).requestFocus()
        }
        replyMessage = message.message

        val messagesConstraintLayout = findCachedView(R.id.messagesConstraintLayout) as ConstraintLayout
        val transition = TransitionSet()
        val boundsTransition = TransitionSet()
        boundsTransition.addTransition(ChangeBounds())
        boundsTransition.excludeTarget(findCachedView(R.id.replyEditTextName) as TextView, true)
        boundsTransition.excludeTarget(findCachedView(R.id.replyLayoutgroup) as Group, true)
        boundsTransition.excludeTarget(findCachedView(R.id.layoutReplyTextLayout)!!, true)
        boundsTransition.excludeTarget(findCachedView(R.id.replyLayoutBorder)!!, true)
        transition.addTransition(boundsTransition)
        transition.duration = 300
        TransitionManager.beginDelayedTransition(messagesConstraintLayout, transition)

        (findCachedView(R.id.replyLayoutgroup) as Group).visibility = View.VISIBLE
        findCachedView(R.id.layoutReplyTextLayout)!!.visibility = View.VISIBLE
        replyMessage?.let { reply ->
            (findCachedView(R.id.replyEditTextName) as TextView).text = reply.sender
            // Type "4" messages show their attachment name instead of the body.
            if (reply.messageType != "4") {
                (findCachedView(R.id.replyEditTextMessage) as TextView).text = message.messageBodySpan
            } else {
                (findCachedView(R.id.replyEditTextMessage) as TextView).text = message.message.attachmentDetails.name
            }
        }
    }

    /**
     * Shown only until swipe-to-reply is learned; the width is 80% of the content view (864 px for
     * 1080 px), re-applied on layout changes and on show so the window keeps it.
     */
    private fun showTipDialog() {
        if (!rxAppPreferenceStore.isSwipeToReplyOnBoarded.get()) {
            val dialogWidth = ((requireActivity() as ToolbarHost).contentView.width * 0.8).toInt()
            val dialog = MaterialDialog(requireActivity()).customView(2131427484, noVerticalPadding = true)
            val customView = dialog.getCustomView() as ViewGroup
            dialog.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            customView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                dialog.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            dialog.onShow { it.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT) }
            dialog.show()
        }
    }

    /**
     * Positive leads to the rate dialog, negative to the survey dialog; outside touches do not
     * close it.
     */
    internal fun showFeedbackPrompt() {
        AlertDialog.Builder(ContextThemeWrapper(requireActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert))
                .setTitle(2131624172)
                .setPositiveButton(2131624218) { _, _ -> showRateDialog() }
                .setNegativeButton(2131624143) { _, _ -> showSurveyDialog() }
                .show()
                .setCanceledOnTouchOutside(false)
    }

    private fun showRateDialog() {
        AlertDialog.Builder(ContextThemeWrapper(requireActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert))
                .setTitle(2131624173)
                .setPositiveButton(2131624189) { _, _ -> openAppStore() }
                .setNegativeButton(2131624146) { dialog, _ -> dialog.dismiss() }
                .show()
                .setCanceledOnTouchOutside(false)
    }

    private fun showSurveyDialog() {
        AlertDialog.Builder(ContextThemeWrapper(requireActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert))
                .setTitle(2131624171)
                .setPositiveButton(2131624148) { _, _ -> openSurvey() }
                .setNegativeButton(2131624091) { dialog, _ -> dialog.dismiss() }
                .show()
                .setCanceledOnTouchOutside(false)
    }

    /**
     * Falls back to a web address of the same store listing when nothing handles the market
     * scheme; either way the view model is told via MarkPlayStore.
     */
    private fun openAppStore() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${requireContext().packageName}")).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }

        try {
            requireActivity().startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=${requireContext().packageName}")))
        }
        messagesViewModel.dispatch(UiAction.MarkPlayStore)
    }

    /**
     * A missing handler is ignored, and MarkPlayStore is dispatched in both cases.
     */
    private fun openSurvey() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://www.surveymonkey.com/r/KVTRQST")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
        messagesViewModel.dispatch(UiAction.MarkPlayStore)
    }

    /**
     * Cannot be cancelled; the only button finishes the activity.
     */
    private fun showDeleteDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(2131624040)
        builder.setPositiveButton(2131624047) { _, _ -> requireActivity().finish() }
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * Finishes the activity from its positive button; it stays cancelable.
     */
    internal fun showLeaveDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(2131624087)
        builder.setPositiveButton(2131624150) { _, _ -> requireActivity().finish() }
        builder.show()
    }

    /**
     * Shows a non-cancelable invite bottom sheet for the group, sets the toolbar title and avatar
     * colour, and fills up to five member slots.
     */
    private fun showInviteDialog(dialogData: MessagesEntryUseCase.EntryResult.ShowInvitePopup) {
        val view = requireActivity().layoutInflater.inflate(2131427411, null)

        bottomSheetDialog.setContentView(view)

        view.findViewById<Button>(R.id.inviteCancelButton).setOnClickListener(DismissAndFinishClickListener(this, dialogData))

        // A blank group name falls back to a generic label, used for both the sheet and the
        // toolbar.
        val title = if (dialogData.groupName.isNotBlank()) dialogData.groupName else getString(R.string.group)

        view.findViewById<TextView>(R.id.inviteTitle).text = title

        val toolbar = (requireActivity() as ToolbarHost).toolbar
        toolbar.findViewById<TextView>(R.id.toolbarTitle).text = title
        val avatarImage = toolbar.findViewById<ImageView>(R.id.toolbarAvatarImage)
        avatarImage.visibility = View.VISIBLE
        (avatarImage.background as GradientDrawable).setColor(Color.parseColor(getAvatarColor(title)))

        val personViews = listOf<View>(
                view.findViewById(R.id.inviteGroupPerson1),
                view.findViewById(R.id.inviteGroupPerson2),
                view.findViewById(R.id.inviteGroupPerson3),
                view.findViewById(R.id.inviteGroupPerson4),
                view.findViewById<ImageView>(R.id.inviteGroupPerson5)
        )
        dialogData.members.forEachIndexed { index, member ->
            val personView = personViews[index]
            personView.visibility = View.VISIBLE
            // The fifth slot (index 4) is only made visible; the first four also get a letter
            // placeholder, colour and name.
            if (index != 4) {
                // A null name becomes an empty string, and a missing colour is derived from the name.
                personView.findViewById<PlaceholderLetterView>(R.id.itemPersonLogoPlaceHolder).setPlaceHolderFromCharSequence(member.name ?: "")
                personView.findViewById<PlaceholderLetterView>(R.id.itemPersonLogoPlaceHolder).setColors(Color.parseColor(member.avatarColor?.takeIf { it.isNotBlank() } ?: getAvatarColor(member.name ?: "")), ContextCompat.getColor(requireContext(), 2131034144))
                personView.findViewById<TextView>(R.id.itemPersonTextView).text = member.name ?: ""
            }
        }

        view.findViewById<Button>(R.id.inviteJoinButton).clicks()
                .subscribe(SubmitCodeObserver(this, dialogData))
                .addTo(disposables)

        // Blocks cancel and outside taps, dims the rest, and only shows the sheet if it is not
        // already showing.
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        bottomSheetDialog.window?.setDimAmount(0.75f)
        if (!bottomSheetDialog.isShowing) bottomSheetDialog.show()

        // The empty state stays visible behind the sheet and the error layout is removed.
        findCachedView(R.id.emptyState)!!.visibility = View.VISIBLE
        findCachedView(R.id.errorLayout)!!.visibility = View.GONE
    }

    /**
     * Shows the toast view with a fixed message and hides it again after 3000 ms.
     */
    internal fun showToastMessage() {
        findCachedView(R.id.toastMessageContainer)!!.apply {
            visibility = View.VISIBLE
            findViewById<TextView>(R.id.toastMessage).setText(2131624036)
            postDelayed({ visibility = View.GONE }, 3000)
        }
    }

    /**
     * A disabled attachment button is drawn at half opacity.
     */
    internal fun setAttachmentEnabled(enabled: Boolean) {
        (findCachedView(R.id.attachmentImageButton) as ImageButton).apply {
            isEnabled = enabled
            alpha = if (enabled) 1f else .5f
        }
    }

    /**
     * Only a change in mentions visibility recomputes state; the view model is marked not at
     * bottom only when hiding the list on a ready fragment with the first fully visible row under
     * 8.
     */
    internal fun setEnabledMentions(visible: Boolean) {
        val wasVisible = (findCachedView(R.id.mentionsList) as RecyclerView).visibility == View.VISIBLE
        (findCachedView(R.id.mentionsList) as RecyclerView).visibility = if (!visible) View.GONE else View.VISIBLE
        if (wasVisible != visible) {
            val firstCompletelyVisible = messagesRecyclerViewLayoutManager.findFirstCompletelyVisibleItemPosition()
            messagesViewModel.isAtBottom = !(!visible && isFragmentReady() && firstCompletelyVisible < 8)
            val resetUnread = shouldResetUnread()
            val atBottom = isAtBottom()
            conversationTracker.isSelected = atBottom
            // Unread is reset only when the list is being hidden and shouldResetUnread agrees.
            if (!visible && resetUnread) {
                ResetUnreadCountIntentService.start(requireContext(), conversationId)
            }
        }
    }

    /**
     * Enabled when the send API preference is on and online, while isSending is true, or for a new
     * conversation.
     */
    internal fun updateSendButton() {
        (findCachedView(R.id.sendMessage) as ImageButton).isEnabled =
                (rxAppPreferenceStore.isSendMessageApiEnabled.get() && networkManager.isNetworkAvailable()) || isSending || conversationId.isBlank()
    }

    /**
     * The quoted text is the body, or the attachment name for type "4"; without a socket token
     * nothing is dispatched. Any current attachment is sent with the reply and then cleared.
     */
    private fun sendReply(text: String) {
        val reply = replyMessage ?: return
        val repliedMessageText = if (reply.messageType != "4") reply.body else reply.attachmentDetails.name
        val socketId = messagesSocketConnection.getToken() ?: return
        messagesViewModel.dispatch(UiAction.SendMessage.ReplyMessage(
                reply.id,
                text,
                reply.senderId,
                repliedMessageText,
                socketId,
                conversationId,
                messageAttachmentView.currentAttachment().getValueOrNull()
        ))
        messageAttachmentView.clearAttachment()
    }

    /**
     * Without a socket token nothing is sent; the attachment is cleared only when it had loaded
     * successfully.
     */
    private fun sendMessage(text: String) {
        val socketId = messagesSocketConnection.getToken() ?: return
        messagesViewModel.dispatch(UiAction.SendMessage.Individual(body = text, channelId = socketId, conversationId = conversationId, attachmentData = messageAttachmentView.currentAttachment().getValueOrNull()))
        if (messageAttachmentView.currentAttachment() is Resource.Success<*>) messageAttachmentView.clearAttachment()
    }

    /**
     * Forgets cached views so the next lookup searches the current layout.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    override val layoutRes: Int get() = 2131427405

    /**
     * Returns null until the fragment has a view; a null lookup result is stored but looked up
     * again next time, since only non-null entries count as cached.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            val rootView = view ?: return null
            cachedView = rootView.findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed from the activity's content view; the safe casts let this pass
        // when the activity is gone or not a ToolbarHost.
        keyboardLayoutListener?.let { (activity as? ToolbarHost)?.contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        keyboardLayoutListener = null
        clearViewCache()
    }

    /**
     * Action mode for the selected message: copies its body or opens the reply bar, and clears the
     * selection when it ends.
     */
    inner class SelectionCallback(private val selectionTracker: SelectionTracker<*>) : ActionMode.Callback {

        // The tracker allows a single selection, so the last selected key is the selected message.
        private val message: ChatMessage by lazy {
            // Each key is used directly as an adapter position; it is resolved once per action
            // mode.
            var position = 0
            for (key in selectionTracker.selection) {
                position = (key as Long).toInt()
            }
            messagesFullPageAdapter.getItem(position)
        }

        override fun onCreateActionMode(actionMode: ActionMode, menu: Menu): Boolean {
            actionMode.menuInflater.inflate(2131492872, menu)
            // Type "4" messages have no copy item.
            if (message.message.messageType == "4") actionMode.menu.removeItem(R.id.menuCopyMessage)
            return true
        }

        /**
         * Returning false reports that the menu was not changed.
         */
        override fun onPrepareActionMode(actionMode: ActionMode, menu: Menu): Boolean = false

        override fun onActionItemClicked(actionMode: ActionMode, menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.menuCopyMessage -> {
                    val clipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The body goes to the clipboard as plain text labelled "copied_message".
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("copied_message", message.message.body))
                    selectionTracker.clearSelection()
                    actionMode.finish()
                }

                R.id.menuMessageReply -> {
                    // Reply also shows the one-time tip dialog before the mode closes.
                    showReplyBar(message)
                    showTipDialog()
                    selectionTracker.clearSelection()
                    actionMode.finish()
                }
            }

            return false
        }

        override fun onDestroyActionMode(actionMode: ActionMode) {
            // Clearing here lets the selection observer see an empty selection and null
            // actionMode, whether the mode closed by an item or by back.
            selectionTracker.clearSelection()
        }
    }

    companion object {
        /**
         * ZERO serves as menu group and order and as the newest-row scroll target; the two ids tag
         * the programmatic mute and leave items.
         */
        private const val ZERO = 0
        private const val MUTE_MENU_ID = 992133
        private const val LEAVE_MENU_ID = 992134

        /**
         * Builds arguments for an existing conversation, optionally with an invite code; the
         * conversation id and type keys are the ones read back in onCreate and the lazy fields.
         */
        fun newInstance(conversationId: String, conversationType: Long, inviteCode: String?, shareAttributes: ShareAttributes) = MessagesFragment().apply {
            arguments = Bundle().apply {
                putString("conversationId", conversationId)
                putLong("conversationType", conversationType)
                putParcelable("shareAttributes", shareAttributes)
                putString("inviteCode", inviteCode)
            }
        }

        /**
         * For a conversation not created yet: its members and title go with the first message.
         */
        fun newInstance(conversationId: String, userIdList: String, title: String, conversationType: Long, shareAttributes: ShareAttributes) = newInstance(conversationId, conversationType, null, shareAttributes).apply {
            // Adds member ids and title to the bundle built by the first overload, with a null
            // invite code.
            requireArguments().putString("userIdList", userIdList)
            requireArguments().putString("title", title)
        }
    }
}
