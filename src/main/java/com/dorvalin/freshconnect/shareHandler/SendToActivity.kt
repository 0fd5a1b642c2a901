/*
 * Lets the user choose where shared content goes. Launcher.createIntent is the only code here that
 * writes the two extras. When the activity opens, the loadDm extra picks either a direct or a
 * contextual conversation fragment for the input container, and the share attributes go to that
 * fragment and to the search action mode. Only the direct-message mode inflates the search menu,
 * which starts that action mode on the toolbar.
 */
package com.dorvalin.freshconnect.shareHandler

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.heapanalytics.android.internal.HeapInternal
import javax.inject.Inject
import unnamed.ContextualConversationFragment
import unnamed.DirectConversationFragment
import unnamed.EventBus
import unnamed.HasSearchEditText
import unnamed.HasTitleView
import unnamed.InjectingActivity
import unnamed.LoginUtils
import unnamed.R
import unnamed.SearchActionModeCallback
import unnamed.ShareAttributes

class SendToActivity : InjectingActivity(), HasSearchEditText, HasTitleView {

    @Inject
    lateinit var eventBus: EventBus

    private lateinit var searchActionModeCallback: SearchActionModeCallback

    override val layoutRes = R.layout.activity_sending_to

    // The search bar is inflated once, on first access
    override val containerView: View by lazy { View.inflate(applicationContext, R.layout.search_bar, null) }

    /**
     * The EditText of the search bar the action mode shows.
     */
    override val messageInput: EditText
        get() = containerView.findViewById(R.id.searchEditText)

    override val titleView: TextView
        get() = findViewById<Toolbar>(R.id.sendToToolbar).findViewById(R.id.toolbarTitle)

    /**
     * The value is the id of the container the conversation fragment is added to, not a size.
     */
    override val inputHeight = R.id.inputFragment

    private val loadDm: Boolean by lazy {
        // A missing extra defaults to true, so the direct-message fragment and the search menu are
        // used.
        intent.getBooleanExtra(LOAD_DM, true)
    }

    private val shareAttributes: ShareAttributes by lazy {
        // Reads the parcel written under SHARE_ATTRIBUTES by Launcher.createIntent.
        intent.getParcelableExtra<ShareAttributes>(SHARE_ATTRIBUTES)
    }

    private val inputMethodManager: InputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips the toolbar and fragment setup and leaves searchActionModeCallback
        // uninitialised.
        if (!LoginUtils.isLoggedIn(this)) return

        setSupportActionBar(findViewById(R.id.sendToToolbar))
        supportActionBar?.show()
        supportActionBar?.setDisplayShowTitleEnabled(false)
        val ft = supportFragmentManager.beginTransaction()
        if (!loadDm) {
            val contextualFragment = ContextualConversationFragment.newInstance(shareAttributes)
            // The fragment is tagged with its className so it can be found later in the fragment
            // manager.
            ft.add(R.id.inputFragment, contextualFragment, ContextualConversationFragment.className)
        } else {
            val directConversationFragment = DirectConversationFragment
                    .newInstance(shareAttributes)
            ft.add(R.id.inputFragment, directConversationFragment, DirectConversationFragment.className)
        }
        ft.commit()
        // The callback is built only after setup and shares this activity's disposables, so its
        // subscriptions end with the activity.
        searchActionModeCallback = SearchActionModeCallback(this, eventBus, disposables, shareAttributes)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only direct-message mode gets the search item, so R.id.search can be selected only when
        // loadDm is true.
        if (loadDm) {
            menuInflater.inflate(R.menu.send_to_menu, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The selection is reported to Heap before any handling.
        HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item)
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.search -> {
                val toolbar = findViewById<Toolbar>(R.id.sendToToolbar)
                // The search bar from containerView is shown in the toolbar's action mode; the
                // result still comes from super.
                toolbar.startActionMode(searchActionModeCallback)
                super.onOptionsItemSelected(item)
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object Launcher {
        /**
         * Both share activities build their launch intent here, so the extra keys are read and
         * written only in this file.
         */
        fun createIntent(context: Context, loadDm: Boolean, shareAttributes: ShareAttributes): Intent {
            return Intent(context, SendToActivity::class.java).apply {
                putExtra(LOAD_DM, loadDm)
                putExtra(SHARE_ATTRIBUTES, shareAttributes)
            }
        }
    }
}

private const val LOAD_DM = "loadDm"
private const val SHARE_ATTRIBUTES = "shareAttributes"
