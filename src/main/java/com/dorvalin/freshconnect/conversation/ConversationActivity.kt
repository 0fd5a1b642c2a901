/*
 * Hosts one conversation. It reads the id and title that createIntent packs into the intent, asks
 * ConversationViewModel for the context id and shows it as the toolbar subtitle. It also fills a
 * ViewPager whose tabs appear in circleTabLayout. Network state shows or hides a no-network view,
 * and DimTabIndicatorEvents from the event bus fade the tabs. An onboarding bottom sheet keeps
 * appearing until the stored first-time flag is set.
 */
package com.dorvalin.freshconnect.conversation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.activity_conversation.*
import kotlinx.android.synthetic.main.activity_conversation.view.*
import unnamed.AppPreferences
import unnamed.ConversationViewModel
import unnamed.ConversationViewPagerAdapter
import unnamed.EventBus
import unnamed.ImageLoader
import unnamed.InjectingActivity
import unnamed.LoginUtils
import unnamed.R
import unnamed.ShareAttributes
import unnamed.ToolbarHost
import unnamed.DimTabIndicatorEvent
import androidx.lifecycle.ViewModelProviders
import unnamed.observeNonNull
import io.reactivex.rxkotlin.plusAssign
class ConversationActivity : InjectingActivity(), ToolbarHost {

    companion object {
        @Parcelize
        data class ConversationDetail(
                val id : String,
                val title : String) : Parcelable

        /**
         * These keys are shared by createIntent and the lazy readers below; renaming one side
         * alone breaks the lookup.
         */
        private const val EXTRA_CONVERSATION_DETAIL =
                "converstaion_detail"
        private const val EXTRA_SHARE_ATTRIBUTES = "shareAttributes"

        fun createIntent(context: Context, conversationId : String, title : String) : Intent {
            return createIntent(context, conversationId, title, ShareAttributes())
        }

        fun createIntent(context: Context, conversationId : String, title : String, shareAttributes: ShareAttributes) : Intent {
            return Intent(context, ConversationActivity::class.java).apply {
                putExtra(EXTRA_CONVERSATION_DETAIL, ConversationDetail(conversationId, title))
                putExtra(EXTRA_SHARE_ATTRIBUTES, shareAttributes)
            }
        }
    }

    private val conversationViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
                .get(ConversationViewModel::class.java)
    }

    internal val inputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * The cast assumes the intent came from createIntent. If the extra is missing, the cast throws
     * on first access.
     */
    private val conversationDetail by lazy {
        intent.getParcelableExtra<Parcelable>(
                EXTRA_CONVERSATION_DETAIL) as ConversationDetail
    }

    /**
     * This is null when the extra is absent, and it is passed as-is to
     * ConversationViewPagerAdapter.
     */
    private val shareAttributes by lazy {
        intent.getParcelableExtra<ShareAttributes>(EXTRA_SHARE_ATTRIBUTES)
    }


    private lateinit var conversationViewPagerAdapter : ConversationViewPagerAdapter

    @Inject
    lateinit var eventBus : EventBus

    @Inject
    lateinit var rxAppPreferenceStore:AppPreferences

    @Inject
    lateinit var imageLoader : ImageLoader

    override val toolbar: Toolbar
        get() = conversationToolbar
    override val contentView: View
        get() = conversationCoordinatorLayout
    override val layoutRes: Int
        get() = R.layout.activity_conversation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the user is logged out, only the superclass setup runs; the view model, pager and
        // listeners are never wired.
        if (!LoginUtils.isLoggedIn(this)) return
        // Both observers are attached before GetContextId is dispatched, so its result reaches the
        // toolbar subtitle.
        conversationViewModel.networkState.observeNonNull(this, NetworkStateObserver(this))
        conversationViewModel.contextIdLiveData.observeNonNull(this, ConversationStateObserver(this))
        conversationViewModel.dispatch(ConversationViewModel.Action.GetContextId(this.conversationDetail.id))
        conversationViewPagerAdapter = ConversationViewPagerAdapter(supportFragmentManager, conversationDetail.id, shareAttributes)
        // The adapter must be set before setupWithViewPager, because the tabs are built from it.
        conversationViewPager.adapter = conversationViewPagerAdapter
        circleTabLayout.setupWithViewPager(conversationViewPager)
        // Each event becomes an alpha of 0.2 or 1.0 and animates the tab strip. The subscription
        // is added to disposables.
        disposables += eventBus
                .observeEventsOnMain()
                .ofType(DimTabIndicatorEvent::class.java)
                .map(DimAlphaMapper)
                .subscribe(TabFadeObserver(this))
        conversationViewPager.addOnPageChangeListener(PageChangeListener(this))
        setSupportActionBar(toolbar)
        // The built-in title is hidden, and the conversation title goes into the toolbar's own
        // text view instead.
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            toolbar.toolbarTitleTextView.text = conversationDetail.title
        }
        val activity = this
        // The runnable is posted to the coordinator layout so it runs after layout, when the width
        // and height it sizes the dialog from are known. The flag is only set on dismissal, so the
        // sheet appears on each open until it has been dismissed once.
        if (!rxAppPreferenceStore.isFirstTimeSharingIntentShown.get())
            conversationCoordinatorLayout.post(OnboardingDialogRunnable(this, activity))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Home finishes the activity instead of navigating up.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
