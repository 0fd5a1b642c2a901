/*
 * Lets the user pick users as chips in a tag field, searching as they type, and then either adds
 * them to an existing conversation or opens a group direct message with them. Typed text is
 * debounced into `chooseMemberListViewModel.searchUsers`, whose `LiveData` result fills
 * `chooseMemberListAdapter`. Tapping a row adds a chip, and every chip change is pushed back
 * through `addUsers`. `searchEditTextGroup.objects` is the selection that the token listener, the
 * tick button and the confirm dialog all read. The tick button calls `addMember` when
 * `addMemberConversationId` is present and `checkConversation` otherwise, and each result
 * `LiveData` drives the progress bar, navigation or `finish()`.
 */
package com.dorvalin.freshconnect.chooseMembersList

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE

import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.dorvalin.freshconnect.directmessage.DirectMessageActivity
import com.dorvalin.freshconnect.home.HomeActivity
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.afterTextChangeEvents

import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_choose_member_list.*

import javax.inject.Inject
import unnamed.AdapterItemCountObservable
import unnamed.BottomSheetDialog
import unnamed.CheckConversationUseCase
import unnamed.LocalUserAdapter
import unnamed.ChooseMemberListViewModel
import unnamed.InjectingActivity
import unnamed.Logger
import unnamed.LoginUtils
import unnamed.R
import unnamed.Resource
import unnamed.TagView
import unnamed.LocalUser
import unnamed.observeNonNull

class ChooseMemberListGroupActivity : InjectingActivity() {

    /**
     * Created on first access, so `viewModelFactory` must be ready by then; `ViewModelProviders`
     * returns the same instance across configuration changes of this activity.
     */
    private val chooseMemberListViewModel: ChooseMemberListViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ChooseMemberListViewModel::class.java)
    }

    private val linearLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(application) }

    /**
     * Used only to observe whether `chooseMemberListAdapter` has any items, which toggles the
     * empty state.
     */
    @Inject
    lateinit var adapterHelper: AdapterItemCountObservable
    /**
     * Assigned in `onCreate` after the `LiveData` observers are registered; those observers use it
     * in their `Success` branch.
     */
    private lateinit var chooseMemberListAdapter: LocalUserAdapter

    /**
     * This is null when the extra is absent. A null or blank value makes the tick button check for
     * a conversation instead of adding members.
     */
    private val addMemberConversationId: String? by lazy {
        intent.getStringExtra("addMemberConversationId")
    }

    /**
     * Falls back to an empty string, so a missing title picks the generic confirm message.
     */
    private val addMemberConversationTitle: String by lazy {
        intent.getStringExtra("conversationTitle") ?: ""
    }

    companion object {
        /**
         * Always puts both extras, so a screen started through this intent is in add-member mode
         * unless the id is blank.
         */
        fun newIntent(
            context: Context,
            addMemberConversationId: String,
            conversationTitle: String
        ): Intent {
            return Intent(context, ChooseMemberListGroupActivity::class.java)
                .apply { putExtra("addMemberConversationId", addMemberConversationId) }
                .apply { putExtra("conversationTitle", conversationTitle) }
        }
    }

    /**
     * Called only after adding members fails. "Yes" retries `addMember` with the chips selected at
     * that moment, and only when an id exists; both buttons dismiss the dialog. A title of "Team"
     * gives the titled message, while "" or "  " gives the generic one.
     */
    private fun showConfirmDialog() {
        val message = if (!addMemberConversationTitle.isBlank()) {
            getString(R.string.do_you_want_to_add_to_conversations, addMemberConversationTitle)
        } else {
            getString(R.string.do_you_want_to_add)
        }
        val dialog = BottomSheetDialog(this)
            .setContent(message = message)
            .setPositiveButton(R.string.yes) {
                addMemberConversationId?.let {
                    chooseMemberListViewModel.addMember(it, searchEditTextGroup.objects)
                }
                it.dismiss()
            }
            .setNegativeButton(R.string.no) { it.dismiss() }
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When logged out, nothing below runs, so there is no toolbar, no observers, no adapter
        // and no listeners.
        if (!LoginUtils.isLoggedIn(this)) {
            return
        }

        setSupportActionBar(chooseMemberListToolbar)

        // Puts `HomeActivity` (opened with "dmConversation") below the direct-message screen, so
        // Back from that screen lands on home rather than here. This activity is not finished by
        // it.
        val openConversation: (intent: Intent) -> Unit = { singleConversationIntent ->
            TaskStackBuilder.create(applicationContext)
                .addNextIntent(
                    HomeActivity.newIntent(
                        applicationContext,
                        "dmConversation"
                    )
                )
                .addNextIntent(singleConversationIntent)
                .startActivities()
        }

        with(chooseMemberListViewModel) {

            // `Success` replaces the whole list. `Failure` only logs, so the previous results stay
            // on screen.
            searchUsersLiveData.observeNonNull(this@ChooseMemberListGroupActivity) {

                when (it) {
                    is Resource.Success -> {
                        chooseMemberGroupProgressBar.visibility = GONE
                        chooseMemberListAdapter.submitList(it.data)
                    }
                    is Resource.Loading -> {
                        chooseMemberGroupProgressBar.visibility = VISIBLE
                    }
                    is Resource.Failure -> {
                        chooseMemberGroupProgressBar.visibility = GONE
                        Logger.e(it.throwable, "load user list for query failed")

                    }
                    else -> {}
                }
            }


            // An existing conversation is opened by its id with type `3L`. Otherwise the
            // direct-message screen opens with an empty id, plus the title, user ids and type
            // taken from the response.
            checkConversationResponseLiveData.observeNonNull(this@ChooseMemberListGroupActivity) {
                when (it) {
                    is Resource.Success -> {
                        chooseMemberGroupProgressBar.visibility = GONE

                        when (val data = it.data) {
                            is CheckConversationUseCase.CheckConversationResponse.IsConversationExist -> {
                                openConversation(
                                    DirectMessageActivity.buildIntent(
                                        application,
                                        conversationId = data.conversationId,
                                        conversationType = 3L
                                    )
                                )
                            }
                            is CheckConversationUseCase.CheckConversationResponse.IsConversationNotExist -> {
                                openConversation(
                                    DirectMessageActivity.buildIntent(
                                        application,
                                        conversationId = "",
                                        title = data.title,
                                        userIdList = data.userIdList,
                                        conversationType = data.conversationType
                                    )
                                )
                            }
                        }
                    }
                    is Resource.Loading -> {
                        chooseMemberGroupProgressBar.visibility = VISIBLE
                    }
                    is Resource.Failure -> {
                        chooseMemberGroupProgressBar.visibility = GONE
                        Logger.e(it.throwable, "check conversation failed")
                    }
                    else -> {}
                }
            }

            // `Success` returns `RESULT_OK` to the caller and closes. `Failure` reopens the
            // confirm dialog so the user can retry.
            addMemberToConversationLiveData.observeNonNull(this@ChooseMemberListGroupActivity) {
                when (it) {
                    is Resource.Success -> {
                        chooseMemberGroupProgressBar.visibility = GONE
                        setResult(RESULT_OK)
                        finish()

                    }
                    is Resource.Loading -> {
                        chooseMemberGroupProgressBar.visibility = VISIBLE
                    }
                    is Resource.Failure -> {
                        chooseMemberGroupProgressBar.visibility = GONE
                        showConfirmDialog()
                        Logger.e(it.throwable, "add member to conversation failed")
                    }
                    else -> {}
                }
            }

            // `true` hides the no-internet banner and shows the tick button fully opaque. `false`
            // shows the banner and dims the button to 0.5, but clicks are still handled.
            statusLiveData.observeNonNull(this@ChooseMemberListGroupActivity) {
                noInternetState.visibility = if (it) View.GONE else View.VISIBLE
                tickFloatingActionButton.alpha = if (it) 1f else 0.5f
            }

            // Loads the initial list for an empty query before any typing happens.
            searchUsers("", true)

        }

        // `skipInitialValue` avoids repeating the empty search made just above. `debounce` emits
        // only after 200 ms without edits, and its timer fires off the main thread, hence the
        // `observeOn`. The map strips one leading comma and then whitespace, so ",ann " becomes
        // "ann".
        searchEditTextGroup.afterTextChangeEvents()
            .skipInitialValue()
            .debounce(200, TimeUnit.MILLISECONDS)
            .map { it.editable().toString().removePrefix(",").trim() }
            .observeOn(schedulerProvider.mainThread())
            .subscribe {
                chooseMemberListViewModel.searchUsers(it, true)
                // Updates the message only while it is showing; when it appears later, the
                // item-count observer sets it.
                if (emptyState.isShown) {
                    emptyState.text = getString(R.string.no_users_matching, it)
                }
            }.addTo(disposables)

        // Keeps the view model's selection equal to the chips after every add or remove.
        searchEditTextGroup.setTokenListener(object : TagView.TokenListener<LocalUser> {
            override fun onTokenAdded(token: LocalUser) {
                tickFloatingActionButton.show()
                // A null status counts as offline, so the button appears dimmed at 0.5.
                val value = with(chooseMemberListViewModel) { statusLiveData.value }

                tickFloatingActionButton.alpha = if (value != null && value) 1f else 0.5f
                chooseMemberListViewModel.addUsers(searchEditTextGroup.objects)
            }

            override fun onTokenRemoved() {
                // Hides the button once the last chip is removed, and keeps it visible while any
                // chip remains.
                tickFloatingActionButton.visibility = if (searchEditTextGroup.objects.size == 0 ) GONE else VISIBLE
                chooseMemberListViewModel.addUsers(searchEditTextGroup.objects)
            }
        })

        // A burst of taps less than 100 ms apart produces one action, taken after the last tap.
        tickFloatingActionButton.clicks()
            .debounce(100, TimeUnit.MILLISECONDS)
            .subscribe {

                // A blank id is treated like a missing one.
                if (addMemberConversationId.isNullOrBlank()) {
                    chooseMemberListViewModel.checkConversation(searchEditTextGroup.objects)
                } else {
                    chooseMemberListViewModel.addMember(
                        addMemberConversationId!!,
                        searchEditTextGroup.objects
                    )
                }
            }
            .addTo(disposables)


        // With the Delete style, tapping a chip removes it, which reaches `onTokenRemoved`.
        searchEditTextGroup.setTokenClickStyle(TagView.TokenClickStyle.Delete)
        searchEditTextGroup.setup()

        // A tap clears the typed query, then adds the user as one more chip.
        chooseMemberListAdapter =
            LocalUserAdapter { user ->
                searchEditTextGroup.clear()
                searchEditTextGroup.addToken(user)
            }

        // The divider follows the layout manager's orientation. `!!` throws if the drawable cannot
        // be loaded. Turning off the item animator stops change animations when `submitList` swaps
        // results.
        chooseMemberListGroupRecyclerView.run {
            layoutManager = linearLayoutManager
            adapter = chooseMemberListAdapter
            val recyclerViewDividerItemDecoration = DividerItemDecoration(
                chooseMemberListGroupRecyclerView.context,
                (chooseMemberListGroupRecyclerView.layoutManager as LinearLayoutManager).orientation
            )
            recyclerViewDividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.agent_list_recyclerview_divider_drawable
                )!!
            )
            addItemDecoration(recyclerViewDividerItemDecoration)
            itemAnimator = null
        }

        // An empty adapter hides the list and shows the message, built from the field text cleaned
        // the same way as the query.
        adapterHelper.observeHasItems(chooseMemberListAdapter)
            .subscribe { hasItems ->
                emptyState.visibility = if (hasItems) INVISIBLE else VISIBLE
                chooseMemberListGroupRecyclerView.visibility = if (hasItems) VISIBLE else INVISIBLE
                if (!hasItems) {
                    val userName =
                        searchEditTextGroup.text.toString().removePrefix(",").trim()
                    emptyState.text = getString(R.string.no_users_matching, userName)
                }
            }.addTo(disposables)

        // Dispatched only in add-member mode, with the conversation id.
        addMemberConversationId?.let {
            chooseMemberListViewModel.dispatch(ChooseMemberListViewModel.Action.CurrentConversationUsers(it))
        }
    }

    /**
     * The toolbar's home arrow closes the screen without setting a result, so the caller receives
     * the default `RESULT_CANCELED`.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * The synthetic view references used above come from `activity_choose_member_list`, the layout
     * named here.
     */
    override val layoutRes: Int = R.layout.activity_choose_member_list
}
