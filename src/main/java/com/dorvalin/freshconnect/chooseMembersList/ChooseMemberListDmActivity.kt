/*
 * Lets a logged-in user pick one person to message directly. Text typed in the search box is
 * debounced and sent to the view model, and its results fill the list. Tapping a row asks the view
 * model whether a conversation with that person already exists, and the answer decides how the
 * message screen is opened. LiveData observers are registered before the adapter is assigned; this
 * works because LiveData delivers values only once the activity is started, which is after
 * onCreate finishes. Every Rx subscription is added to disposables.
 */
package com.dorvalin.freshconnect.chooseMembersList

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.dorvalin.freshconnect.directmessage.DirectMessageActivity
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.afterTextChangeEvents

import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_choose_memebers_list_dm.*

import javax.inject.Inject
import unnamed.AdapterItemCountObservable
import unnamed.LocalUserAdapter
import unnamed.ChooseMemberListViewModel
import unnamed.CheckConversationUseCase.CheckConversationResponse
import unnamed.InjectingActivity
import unnamed.LoginUtils
import unnamed.Logger
import unnamed.R
import unnamed.Resource
import unnamed.observeNonNull

class ChooseMemberListDmActivity : InjectingActivity() {
    private lateinit var chooseMemberListAdapter: LocalUserAdapter

    private val chooseMemberListViewModel: ChooseMemberListViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ChooseMemberListViewModel::class.java)
    }
    @Inject
    lateinit var adapterHelper: AdapterItemCountObservable
    private val linearLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(application) }

    override val layoutRes = R.layout.activity_choose_memebers_list_dm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the user is not logged in, onCreate returns here, so no views, observers or
        // subscriptions are set up.
        if (!LoginUtils.isLoggedIn(this))
            return

        setSupportActionBar(chooseMemberListToolbar)

        chooseMemberListViewModel.apply {

            searchUsersLiveData.observeNonNull(this@ChooseMemberListDmActivity) {
                when (it) {
                    is Resource.Success -> {
                        chooseMemberListAdapter.submitList(it.data)
                        // The scroll to the top is posted to run 100 ms later instead of right
                        // away, so it comes after the newly submitted list.
                        chooseMemberListDmRecyclerView.postDelayed({ chooseMemberListDmRecyclerView.scrollToPosition(0) }, 100)
                        chooseMemberListDmProgressBar.visibility = View.GONE
                    }
                    is Resource.Loading -> {
                        chooseMemberListDmProgressBar.visibility = View.VISIBLE
                    }
                    is Resource.Failure -> {
                        chooseMemberListDmProgressBar.visibility = View.GONE
                        Logger.error(it.throwable, "load user list for query failed")
                    }
                    else -> {}
                }
            }

            checkConversationResponseLiveData.observeNonNull(this@ChooseMemberListDmActivity) {
                when (it) {
                    is Resource.Success -> {
                        chooseMemberListDmProgressBar.visibility = View.GONE
                        when (val data = it.data) {
                            is CheckConversationResponse.IsConversationExist -> {
                                // An existing conversation is opened by its id, with the
                                // conversation type fixed at 2L.
                                startActivity(DirectMessageActivity.buildIntent(application, data.conversationId, conversationType = 2L))
                            }
                            is CheckConversationResponse.IsConversationNotExist -> {
                                // No conversation exists yet, so an empty id is passed, together
                                // with the type, title and user ids from the response.
                                startActivity(DirectMessageActivity.buildIntent(application, "", conversationType = data.conversationType, title = data.title, userIdList = data.userIdList))
                            }
                        }
                    }
                    is Resource.Loading -> {
                        chooseMemberListDmProgressBar.visibility = View.VISIBLE
                    }
                    is Resource.Failure -> {
                        chooseMemberListDmProgressBar.visibility = View.GONE
                        Logger.error(it.throwable, "check conversation failed")
                    }
                    else -> {}
                }
            }

            statusLiveData.observeNonNull(this@ChooseMemberListDmActivity) {
                // True hides the no-internet banner and false shows it.
                noInternetState.visibility = if (it) View.GONE else View.VISIBLE
            }

            // One empty query is sent at start so the list is filled before the user types
            // anything.
            chooseMemberListViewModel.searchUsers("")
        }

        // skipInitialValue stops the current text from starting a second empty search after the
        // one above. The 200 ms debounce turns quick typing of "ann" into one search for "ann"
        // instead of three. debounce emits on a background scheduler, so observeOn moves the work
        // back to the main thread before any views change.
        searchEditTextDm.afterTextChangeEvents()
                .skipInitialValue()
                .debounce(200, TimeUnit.MILLISECONDS)
                .map { it.editable().toString() }
                .observeOn(schedulerProvider.mainThread())
                .subscribe {
                    // Blank text hides the clear button and shows the new-group row, and non-blank
                    // text does the opposite.
                    closeImageView.setVisibility(if (it.isNotBlank()) View.VISIBLE else View.INVISIBLE)
                    newGroupItem.setVisibility(if (it.isNotBlank()) View.GONE else View.VISIBLE)
                    chooseMemberListViewModel.searchUsers(it)
                    // The message is refreshed only while it is visible; otherwise the item-count
                    // subscription below sets it.
                    if (emptyState.isShown) {
                        emptyState.text = getString(R.string.empty_search_member_state, it)
                    }
                }
                .addTo(disposables)

        closeImageView.clicks()
                .subscribe {
                    // Clearing the text fires the text-change stream, which after its debounce
                    // searches again with an empty query.
                    searchEditTextDm.text.clear()
                    chooseMemberListDmRecyclerView.postDelayed({ chooseMemberListDmRecyclerView.scrollToPosition(0) }, 100)
                }
                .addTo(disposables)

        // Taps that come within 100 ms of each other open the group screen only once.
        newGroupItem.clicks()
                .debounce(100, TimeUnit.MILLISECONDS)
                .subscribe {
                    startActivity(Intent(this@ChooseMemberListDmActivity, ChooseMemberListGroupActivity::class.java))
                }
                .addTo(disposables)

        // A row tap sends a one-user list to checkConversation, and the answer arrives through
        // checkConversationResponseLiveData.
        chooseMemberListAdapter = LocalUserAdapter { localUser -> chooseMemberListViewModel.checkConversation(listOf(localUser)) }
        newGroupItem.run {
            val groupIcon = findViewById<ImageView>(R.id.newGroupImage)
            val drawable = groupIcon.background
            (drawable as GradientDrawable).setColor(ContextCompat.getColor(applicationContext, R.color.primaryBlue))
        }

        chooseMemberListDmRecyclerView.run {
            layoutManager = linearLayoutManager
            adapter = chooseMemberListAdapter
            addItemDecoration(DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation).apply {
                setDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.list_item_divider_inset_16dp)!!)
            })
            // With no item animator, list changes are applied without animation.
            itemAnimator = null
        }

        // Show the empty state only for a non-blank search without results
        adapterHelper.observeHasItems(chooseMemberListAdapter)
                .subscribe { hasItems ->
                    emptyState.visibility = if (!hasItems && searchEditTextDm.text.isNotBlank()) View.VISIBLE else View.INVISIBLE
                    // The list is hidden whenever it has no items, while the empty message appears
                    // only if the search text is also non-blank.
                    chooseMemberListDmRecyclerView.visibility = if (hasItems) View.VISIBLE else View.INVISIBLE
                    if (!hasItems)
                        emptyState.text = getString(R.string.empty_search_member_state, searchEditTextDm.text)
                }
                .addTo(disposables)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up button closes the activity; this case and every other handled item
            // reach the final return true.
            android.R.id.home -> finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

}
