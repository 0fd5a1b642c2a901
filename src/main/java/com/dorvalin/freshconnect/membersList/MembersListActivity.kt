/*
 * Shows the members of one conversation, driven by LiveData streams from ConversationViewModel3
 * that this activity observes. onCreate registers the observers, builds the adapter with three
 * click callbacks, then dispatches LoadUsers and LoadConversation for the conversation id taken
 * from the intent. Tapping a member dispatches CheckConversation, and its result opens a
 * direct-message screen with the home screen beneath it. Conversations of type 3 get a plain
 * title, an adapter header title, an options menu and an invite link, while other types show the
 * member count in the toolbar. Users and conversation data can arrive in either order, so each
 * observer reads the other stream's current value before setting the title.
 */
package com.dorvalin.freshconnect.membersList

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvalin.freshconnect.R
import com.dorvalin.freshconnect.chooseMembersList.ChooseMemberListGroupActivity
import com.dorvalin.freshconnect.directmessage.DirectMessageActivity
import com.dorvalin.freshconnect.home.HomeActivity
import com.dorvalin.freshconnect.shareHandler.SendToActivity
import kotlinx.android.synthetic.main.activity_member_list.*
import unnamed.CheckConversationUseCase
import unnamed.ConversationAction
import unnamed.ConversationTitleMakerUseCase.ConversationTitleMakerResponse
import unnamed.ConversationViewModel3
import unnamed.InjectingActivity
import unnamed.LoginUtils
import unnamed.Logger
import unnamed.MemberListAdapter
import unnamed.Resource
import unnamed.ShareAttributes
import unnamed.LocalUser
import io.reactivex.rxkotlin.addTo
import unnamed.observeNonNull
import unnamed.showCustomToast

class MembersListActivity : InjectingActivity() {
    /**
     * Created on first access, which is the first observer registration in onCreate, and reused
     * after that.
     */
    private val memberListViewModel: ConversationViewModel3 by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ConversationViewModel3::class.java)
    }

    /**
     * Read on first use from the "conversationId" extra that createIntent puts in, and passed to
     * every action dispatched here.
     */
    private val conversationId: String by lazy { intent.getStringExtra("conversationId") }

    /**
     * Assigned late in onCreate, after the observers that use it are registered; LiveData delivers
     * values to them only once the activity is started, which is after onCreate returns.
     */
    private lateinit var memberListAdapter: MemberListAdapter

    override val layoutRes: Int = R.layout.activity_member_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When not logged in, nothing below runs: no toolbar, observers, adapter or loads.
        if (!LoginUtils.isLoggedIn(this)) return

        //Callback for changes in view model live data; adapter calls the ViewModel functions as per user actions
        toolbar?.let {
            setSupportActionBar(it)
        }
        memberListViewModel.usersLiveData.observeNonNull(this) { resource ->
            when (resource) {
                is Resource.Success -> {
                    memberListProgressBar.visibility = View.INVISIBLE
                    // The counted title applies only to non-type-3 conversations; if the
                    // conversation has not loaded yet, the conversation observer sets the title
                    // later instead.
                    if (memberListViewModel.conversationLiveData.value is Resource.Success && (memberListViewModel.conversationLiveData.value as Resource.Success<ConversationTitleMakerResponse>).data.localConversation.conversationType != 3L) {
                        // For example, five loaded users fill the count in the format string with
                        // 5.
                        toolbar.title = getString(R.string.read_receipt_members_title, resource.data.size)
                    }
                    memberListAdapter.submitList(resource.data)
                    with(membersListRecyclerView) {
                        // Posted so the scroll runs after the current pass, leaving the list at
                        // its top after each new submission.
                        post { scrollToPosition(0) }
                    }

                }

                is Resource.Loading -> {
                    memberListProgressBar.visibility = View.VISIBLE
                }

                is Resource.Failure -> {
                    memberListProgressBar.visibility = View.INVISIBLE
                    Logger.e(resource.throwable, "member loading failed")
                }
                else -> {}
            }

        }

        memberListViewModel.checkConversationLiveData.observeNonNull(this) { resource ->
            when (resource) {
                is Resource.Success -> {
                    memberListProgressBar.visibility = View.INVISIBLE
                    // An existing chat opens by its id with type 2; a missing one opens with an
                    // empty id plus the title, user ids and type from the response.
                    when (val checkConversationResult = resource.data) {
                        is CheckConversationUseCase.CheckConversationResponse.IsConversationExist -> {
                            val dmChatIntent = DirectMessageActivity.buildIntent(
                                application,
                                checkConversationResult.conversationId,
                                conversationType = 2L
                            )
                            openConversation(dmChatIntent)
                        }

                        is CheckConversationUseCase.CheckConversationResponse.IsConversationNotExist -> {
                            val dmChatIntent = DirectMessageActivity.buildIntent(
                                application,
                                "",
                                checkConversationResult.title,
                                checkConversationResult.userIdList,
                                checkConversationResult.conversationType
                            )
                            openConversation(dmChatIntent)
                        }
                    }
                }

                is Resource.Loading -> {
                    memberListProgressBar.visibility = View.VISIBLE
                }

                is Resource.Failure -> {
                    memberListProgressBar.visibility = View.INVISIBLE
                    Logger.e(resource.throwable, "check conversation failed")
                }
                else -> {}
            }
        }
        memberListViewModel.inviteLinkLiveData.observeNonNull(this) { resource ->
            when (resource) {
                is Resource.Success -> {
                    // A blank link is ignored, so the adapter keeps whatever link it already had.
                    if (resource.data.isNotBlank()) {
                        memberListAdapter.inviteLink = resource.data
                        // Only row 0 is rebound after the link changes, and only rows other than
                        // it come from submitList.
                        memberListAdapter.notifyItemChanged(0)
                    }
                }
                else -> {}
            }
        }
        memberListViewModel.conversationLiveData.observeNonNull(this) { resource ->
            when (resource) {
                is Resource.Success -> {
                    // Type 3 switches the screen into its invite mode; any other type falls back
                    // to the counted title.
                    if (resource.data.localConversation.conversationType == 3L) {
                        toolbar.title = getString(R.string.members_list_title)
                        memberListAdapter.conversationTitle = resource.data.localConversation.title
                        memberListAdapter.notifyItemChanged(0)
                        // Makes onCreateOptionsMenu run again now that the conversation value is
                        // Success, so the type-3 menu gets inflated.
                        invalidateOptionsMenu()
                        // The invite link is requested only here, so non-type-3 conversations
                        // never load one.
                        memberListViewModel.dispatch(ConversationAction.GetInviteLink(conversationId))
                    } else {
                        // Covers users having loaded before the conversation, when the users
                        // observer could not set the title yet.
                        val usersLiveData = memberListViewModel.usersLiveData.value
                        if (usersLiveData is Resource.Success) {
                            toolbar.title = getString(R.string.read_receipt_members_title, usersLiveData.data.size)
                        }
                    }
                }
                is Resource.Failure -> {
                    Logger.e(resource.throwable, "load conversation failed")
                }
                else -> {}
            }
        }
        val onClickUser: (LocalUser) -> Unit =
            { user -> memberListViewModel.dispatch(ConversationAction.CheckConversation(user)) }

        // Copies nothing unless the invite link has loaded; earlier taps are silently ignored.
        val onClickCopyButton = {
            if (memberListViewModel.inviteLinkLiveData.value is Resource.Success) {
                val clipboard: ClipboardManager =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(
                    "copied_link",
                    (memberListViewModel.inviteLinkLiveData.value as Resource.Success).data
                )
                clipboard.setPrimaryClip(clip)
                applicationContext.showCustomToast(getString(R.string.copy_toast_text))
            }
        }

        // Shares the loaded link as plain text through SendToActivity; does nothing while the link
        // is not a Success.
        val onClickSendViaButton = {
            val inviteLink = memberListViewModel.inviteLinkLiveData.value
            if (inviteLink is Resource.Success) {
                startActivity(SendToActivity.createIntent(applicationContext, true, ShareAttributes(shareText = inviteLink.data)))
            }
        }
        memberListAdapter = MemberListAdapter(onClickUser, onClickCopyButton, onClickSendViaButton)

        with(membersListRecyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = memberListAdapter
            // With no item animator, rebinding row 0 and new submissions appear without change
            // animations.
            itemAnimator = null
        }


        //Request for member list using the view model function
        memberListViewModel.dispatch(ConversationAction.LoadUsers(conversationId))
        // Both loads are dispatched after the observers exist so their results are seen; the
        // observers cross-check each other, so the order in which results arrive does not matter
        // for the title.
        memberListViewModel.dispatch(ConversationAction.LoadConversation(conversationId))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // On the first call the conversation has usually not loaded, so no menu appears until
        // invalidateOptionsMenu runs in the conversation observer.
        if (memberListViewModel.conversationLiveData.value is Resource.Success && (memberListViewModel.conversationLiveData.value as Resource.Success<ConversationTitleMakerResponse>).data.localConversation.conversationType == 3L) {
            menuInflater.inflate(R.menu.members_list_menu, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.select_chat -> {
                val conversation = memberListViewModel.conversationLiveData.value
                if (conversation is Resource.Success) {
                    val localConversation = (conversation as Resource.Success<ConversationTitleMakerResponse>).data

                    val conversationTitle = localConversation.originalTitle
                    // The chooser's result is handled on the main thread, and the subscription is
                    // added to disposables; a confirming toast appears only for an OK result.
                    rxActivityResult
                        .startIntent(ChooseMemberListGroupActivity.newIntent(applicationContext, conversationId, conversationTitle))
                        .observeOn(schedulerProvider.mainThread())
                        .subscribe {
                            if (it.isOk) {
                                // A blank original title, such as a chat without one, gets the
                                // generic recent-chat message instead of the named group message.
                                val toastMessage = if (conversationTitle.isNotBlank())
                                    getString(R.string.contact_added_to_a_group, conversationTitle)
                                else
                                    getString(R.string.contact_added_to_a_recent_chat)
                                applicationContext.showCustomToast(toastMessage)
                            }
                        }
                        .addTo(disposables)
                }
            }
            // Up navigation ends the screen with a cancelled result and returns true so the
            // superclass does not handle it too.
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED)
                super.finish()
                return true
            }
        }
        // select_chat also reaches this line, so the superclass still sees that item after the
        // chooser starts.
        return super.onOptionsItemSelected(item)
    }

    // Opens the conversation with the home screen underneath it in the back stack
    private fun openConversation(dmChatIntent: Intent) {
        val taskStackBuilder = TaskStackBuilder.create(applicationContext)
        taskStackBuilder.addNextIntent(HomeActivity.newIntent(applicationContext, "dmConversation"))
        // Home is added first and the chat second, so pressing back from the chat lands on the
        // home screen.
        taskStackBuilder.addNextIntent(dmChatIntent).startActivities()
    }

    companion object {
        /**
         * Builds the only launch intent this activity reads, carrying the id that the
         * conversationId property later reads.
         */
        fun createIntent(context: Context, conversationId: String): Intent {
            val intent = Intent(context, MembersListActivity::class.java)
            intent.putExtra("conversationId", conversationId)
            return intent
        }
    }
}
