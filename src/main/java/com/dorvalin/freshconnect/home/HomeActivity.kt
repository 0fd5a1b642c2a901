/*
 * Runs the signed-in home screen. A drawer with two entries swaps the fragment container between
 * the direct-message list and the contextual conversation list, and the toolbar title and options
 * menu follow that choice; there is also a search action mode. onCreate wires everything once and
 * picks the starting list from the launch intent's loadFragment extra, or else from the stored
 * homeActivityUserPosition. The drawer listener and that startup path both keep the stored
 * position, toolbar title, bold menu title and homeFragmentTracker.visible in step. LiveData from
 * the view models fill the drawer header, lock the drawer when the user fetch fails or messaging
 * is off, and drive logout, which first fetches the domain and then opens the browser logout page.
 */
package com.dorvalin.freshconnect.home

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProviders
import com.dorvalin.freshconnect.appinfo.AppInfoActivity
import com.dorvalin.freshconnect.notification.MessagesNotificationManager
import com.dorvalin.freshconnect.notification.TokenRegistrationWorker
import com.dorvalin.placeholderletterview.PlaceholderLetterView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import unnamed.ContextualConversationFragment
import unnamed.DirectConversationFragment
import unnamed.DomainViewModel
import unnamed.EventBus
import unnamed.FinishSearchEvent
import unnamed.HasSearchEditText
import unnamed.HasTitleView
import unnamed.ImageLoader
import unnamed.InjectingActivity
import unnamed.LoginLauncher
import unnamed.LoginUtils
import unnamed.UrlConfig
import unnamed.getAvatarColor
import unnamed.R
import unnamed.Resource
import unnamed.SearchActionModeCallback
import unnamed.ToolbarHost
import unnamed.LocalUser
import unnamed.UsersViewModel
import unnamed.AppPreferences
import unnamed.ToggleState
import unnamed.Logger
import unnamed.observeEventOnUi
import unnamed.observeNonNull

/**
 * Acts as search-text, title and toolbar host for its fragments through three interfaces, each
 * answered from views in activity_home or from the inflated search bar.
 */
class HomeActivity : InjectingActivity(), HasSearchEditText, HasTitleView, ToolbarHost {
    /**
     * Both view models come from the injected viewModelFactory and are created on first access, so
     * the factory has to be set before either is first read.
     */
    private val homeActivityViewModel: UsersViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(UsersViewModel::class.java)
    }

    private val loginViewModel: DomainViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(DomainViewModel::class.java)
    }

    /**
     * Empty when the extra is absent. The startup combine treats empty as "use the stored
     * position"; any other value picks the list and is written back as the new position.
     */
    private val loadFragment: String by lazy {
        intent.getStringExtra("loadFragment") ?: ""
    }

    /**
     * When true, onCreate shows a non-cancelable dialog offering logout.
     */
    private val showInviteError: Boolean by lazy {
        intent.getBooleanExtra("showInviteError", false)
    }

    @Inject
    lateinit var messagesNotificationManager: MessagesNotificationManager

    @Inject
    lateinit var conversationSocketConnection: ConversationSocketConnection

    @Inject
    lateinit var rxAppPreferenceStore: AppPreferences

    /**
     * visible is true while the direct-message list is the chosen fragment and false for the
     * contextual list; enabled is true only between onResume and onPause.
     */
    @Inject
    lateinit var homeFragmentTracker: @JvmSuppressWildcards ToggleState

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var imageLoader: @JvmSuppressWildcards ImageLoader

    /**
     * Assigned late in onCreate, after the early return for logged-out users; it must exist before
     * the search item or a FinishSearchEvent is handled.
     */
    private lateinit var searchActionModeCallback: SearchActionModeCallback

    /**
     * Kept as single instances so applySpanStyle can remove exactly the span it set before; a
     * fresh StyleSpan would not match removeSpan.
     */
    private val boldSpan = StyleSpan(Typeface.BOLD)
    private val normalSpan = StyleSpan(Typeface.NORMAL)
    /**
     * Built lazily from the current menu titles, so it must first be read after the layout is set.
     * The same object is restyled and reassigned as the title on every switch.
     */
    private val menuDirectMessagingSpannable: SpannableString by lazy {
        SpannableString(findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.menuDirectMessaging).title)
    }
    private val menuDiscussionsSpannable: SpannableString by lazy {
        SpannableString(findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.menuDiscussions).title)
    }

    override val layoutRes: Int get() {
        return R.layout.activity_home
    }

    /**
     * Inflated once with the application context and no parent, then reused for every search
     * action mode.
     */
    private val searchBar: View by lazy { View.inflate(applicationContext, R.layout.search_bar, null) }

    override val containerView: View get() {
        // One search bar: the action mode shows it and messageInput reads its query.
        return searchBar
    }

    override val inputHeight: Int get() {
        return R.id.fragment_container
    }

    /**
     * Looks the search field up in the search bar on each access; the field lives in search_bar,
     * not in the activity layout.
     */
    override val messageInput: EditText get() {
        return containerView.findViewById(R.id.searchEditText)
    }

    /**
     * Found on each access from the toolbar, which is itself found from the drawer layout, so
     * these getters work only once the layout is set.
     */
    override val titleView: TextView get() {
        return toolbar.findViewById(R.id.toolbarTitle)
    }

    override val contentView: View get() {
        return findViewById<DrawerLayout>(R.id.homeDrawerLayout)
    }

    override val toolbar: Toolbar get() {
        return contentView.findViewById(R.id.toolbar)
    }

    /**
     * Removes the opposite style span, sets the requested one over the whole text, and returns the
     * same object so it can be assigned as a menu title. Example: turnOn = true removes normalSpan
     * and sets boldSpan from 0 to length; a later call with false swaps them back. Setting a span
     * object that is already attached only moves it, so repeated calls never stack spans.
     */
    private fun applySpanStyle(string: SpannableString, turnOn: Boolean): SpannableString {
        string.removeSpan(if (turnOn) normalSpan else boldSpan)
        string.setSpan(if (turnOn) boldSpan else normalSpan, 0, string.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return string
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before any view is inflated, so it comes before super.onCreate.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // Logged-out users leave onCreate here with nothing wired: no listeners, subscriptions,
        // search callback or token registration.
        if (!LoginUtils.isLoggedIn(this)) {
            return
        }

        // The logo overlay is tied to initPayloadLiveData only while isFeedLoadedFirst is false.
        // The overlay shows while loading and hides on success or failure.
        if (!rxAppPreferenceStore.isFeedLoadedFirst.get()) {
            val loaderImageView = findViewById<ImageView>(R.id.loaderImageView)
            imageLoader.loadResource(R.drawable.ic_freshconnect_logo_no_padding, loaderImageView)
            homeActivityViewModel.initPayloadLiveData.observeNonNull(this) {
                val loaderView = findViewById<ImageView>(R.id.loaderImageView)
                when (it) {
                    is Resource.Success -> {
                        loaderView.visibility = View.GONE
                    }

                    is Resource.Loading -> {
                        loaderView.visibility = View.VISIBLE
                    }

                    is Resource.Failure -> loaderView.visibility = View.GONE
                    else -> Unit
                }
            }
        }

        setSupportActionBar(toolbar)
        supportActionBar?.show()
        // The title goes into the toolbar's own text view, as on the conversation screen.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Tint the logout icon
        findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.menuLogOut).icon?.let {
            it.mutate() // keeps the tint from affecting other users of this drawable
            it.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
        }

        // hidden until the dm and group chat feature toggle is known
        findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.menuDirectMessaging).setVisible(false)

        // Each entry handler updates, in order: the checked state, the bold title for itself and
        // the normal title for the other entry, the toolbar title, homeFragmentTracker.visible,
        // the stored position, the options menu, and finally the fragment. The position must be
        // stored before invalidateOptionsMenu, because onCreateOptionsMenu reads it to decide
        // whether to inflate the search menu.
        findViewById<NavigationView>(R.id.navigationView).setNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.menuLogOut -> {
                    showLogoutDialog()
                }
                R.id.menuDirectMessaging -> {
                    it.isChecked = true
                    it.title = applySpanStyle(menuDirectMessagingSpannable, true)
                    findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.menuDiscussions).title = applySpanStyle(menuDiscussionsSpannable, false)
                    toolbar.findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.home_toolbar_title_dm_cm)
                    homeFragmentTracker.visible = true

                    rxAppPreferenceStore.homeActivityUserPosition.set("dmConversation")
                    invalidateOptionsMenu()
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, DirectConversationFragment.newInstance(), DirectConversationFragment.className)
                        .commit()
                }
                R.id.menuDiscussions -> {
                    it.isChecked = true
                    it.title = applySpanStyle(menuDiscussionsSpannable, true)
                    findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.menuDirectMessaging).title = applySpanStyle(menuDirectMessagingSpannable, false)
                    toolbar.findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.home_toolbar_title_me)
                    homeFragmentTracker.visible = false

                    rxAppPreferenceStore.homeActivityUserPosition.set("cmConversation")
                    invalidateOptionsMenu()
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, ContextualConversationFragment.newInstance(), ContextualConversationFragment.className)
                        .commit()
                }
            }

            // The drawer closes for every item, log out included; returning true marks the item as
            // selected.
            findViewById<DrawerLayout>(R.id.homeDrawerLayout).closeDrawers()
            true
        }

        // Shows or hides the direct-messaging entry whenever the stored toggle changes. The
        // subscription is held in disposables.
        rxAppPreferenceStore.isDmAndGroupEnabled.asObservable().subscribe {
            findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.menuDirectMessaging).isVisible = it
        }.addTo(disposables)

        // An explicit fragment request wins over the stored position and replaces it
        Observable.combineLatest(Observable.just(loadFragment), rxAppPreferenceStore.homeActivityUserPosition.asObservable().take(1),
            BiFunction<String, String, Boolean> { loadDmFirst: String,
                                                  userPosition: String ->
                if (loadDmFirst == "") {
                    userPosition == "dmConversation"
                } else {
                    rxAppPreferenceStore.homeActivityUserPosition.set(loadDmFirst)
                    loadDmFirst == "dmConversation"
                }
            }
        )
            .subscribe { loadDmFirst ->
                if (savedInstanceState == null) {
                    if (!loadDmFirst) {
                        homeFragmentTracker.visible = false
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.fragment_container, ContextualConversationFragment.newInstance(), ContextualConversationFragment.className)
                            .commit()
                        toolbar.findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.home_toolbar_title_me)
                    } else {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.fragment_container, DirectConversationFragment.newInstance(), DirectConversationFragment.className)
                            .commit()
                        toolbar.findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.home_toolbar_title_dm_cm)
                        homeFragmentTracker.visible = true
                    }
                } else {
                    toolbar.findViewById<TextView>(R.id.toolbarTitle).setText(savedInstanceState.getString("toolbarText") ?: "")
                }

                // Both entries are made checkable, checked and styled here on every start,
                // recreation included, since the bundle holds only the toolbar title.
                val menuDirectMessagingChats = findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.menuDirectMessaging)
                menuDirectMessagingChats.title = applySpanStyle(menuDirectMessagingSpannable, loadDmFirst)
                menuDirectMessagingChats.isCheckable = true
                menuDirectMessagingChats.isChecked = loadDmFirst

                val menuDiscussions = findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.menuDiscussions)
                menuDiscussions.title = applySpanStyle(menuDiscussionsSpannable, !loadDmFirst)
                menuDiscussions.isCheckable = true
                menuDiscussions.isChecked = !loadDmFirst
            }.addTo(disposables)

        // Rebuilds the options menu now that the stored position may have been rewritten above.
        invalidateOptionsMenu()

        homeActivityViewModel.run {
            usersLiveData.observeNonNull(this@HomeActivity) { it ->
                val navigationView = findViewById<NavigationView>(R.id.navigationView)
                when (it) {

                    is Resource.Success -> {
                        // A loaded user enables the drawer: the hamburger icon appears and the
                        // drawer unlocks. The header avatar, name, email and organisation are then
                        // filled, and a null name falls back to an empty string for the avatar
                        // letter and colour.
                        toolbar.setNavigationIcon(ContextCompat.getDrawable(applicationContext, R.drawable.ic_reorder_24px))
                        findViewById<DrawerLayout>(R.id.homeDrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)

                        val user: LocalUser = it.data as LocalUser

                        val headerView = navigationView.getHeaderView(0)
                        val navigationBarImageView = headerView.findViewById<PlaceholderLetterView>(R.id.navigationBarImageView)
                        navigationBarImageView.setPlaceHolderFromCharSequence(user.name ?: "")
                        navigationBarImageView.setColors(getAvatarColor(user.name
                            ?: "").toColorInt(), ContextCompat.getColor(applicationContext, R.color.white))

                        headerView.findViewById<TextView>(R.id.navigationBarUserName).text = user.name
                        headerView.findViewById<TextView>(R.id.navigationBarEmail).text = user.email
                        headerView.findViewById<TextView>(R.id.navigationBarOrganisation).text = user.orgName
                    }

                    is Resource.Failure -> {
                        // On failure the navigation icon is removed and the drawer is locked
                        // closed, so it cannot be opened; the error is only logged.
                        toolbar.navigationIcon = null
                        findViewById<DrawerLayout>(R.id.homeDrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                        Logger.error(it.throwable, "failed fetching user")
                    }
                    else -> Unit
                }
            }

            // Logout runs for both values; true only adds the toast telling the user they were
            // signed out.
            logoutRequired.observeNonNull(this@HomeActivity) {
                if (it) {
                    Toast.makeText(applicationContext,
                        getString(R.string.you_have_been_logged_out_of_your_freshservice_account), Toast.LENGTH_LONG).show()
                }
                logout()
            }

            // When messaging is off, the fragment container is removed from layout, the turned-off
            // panel with its own logout button is shown, and the drawer is locked closed. When it
            // is on, this observer shows the container again but does not unlock the drawer or
            // restore the icon.
            accountDetailLiveData.observeNonNull(this@HomeActivity) {
                findViewById<View>(R.id.accountTurnedOffLayout).visibility = if (it.isFreshConnectEnabled) View.INVISIBLE else View.VISIBLE
                findViewById<FrameLayout>(R.id.fragment_container).visibility = if (it.isFreshConnectEnabled) View.VISIBLE else View.GONE
                if (!it.isFreshConnectEnabled) {
                    findViewById<DrawerLayout>(R.id.homeDrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    toolbar.navigationIcon = null
                }

                val turnedOffTextView = findViewById<View>(R.id.accountTurnedOffLayout).findViewById<TextView>(R.id.turnedOffTextView)
                // Admins are asked to enable the feature; other users are told it is turned off.
                if (it.currentUserIsAdmin) {
                    turnedOffTextView.text = getString(R.string.please_enable_messaging_feature_message)
                } else {
                    turnedOffTextView.text = getString(R.string.you_account_has_messaging_feature_turned_off_message)
                }
            }
        }

        // Second half of logout. Once the domain arrives, message notifications are cleared and,
        // only when a network is available, the login launcher opens the domain's /app/logout page
        // with the app's logout redirect. Without a network nothing else happens here.
        loginViewModel.urlResult.observeNonNull(this) {
            when (it) {
                is Resource.Success -> {
                    val domain = it.data as String
                    val logoutUrl = domain + "/app/logout"
                    messagesNotificationManager.cancelAllNotifications(applicationContext)
                    if (networkManager.isNetworkAvailable()) {
                        LoginLauncher.startLogin(this, UrlConfig(logoutUrl, "com.dorvalin.freshconnect://logout"))
                    }
                }

                is Resource.Failure -> {
                    Logger.error(it.throwable, "get domain url failed")
                }
                else -> Unit
            }
        }

        // A FinishSearchEvent closes the current search action mode, if there is one.
        eventBus.observeEventOnUi<FinishSearchEvent>()
            .subscribe {
                searchActionModeCallback.actionMode?.finish()
            }.addTo(disposables)

        // throttleFirst keeps only the first tap in each 200 ms window, so a double tap dispatches
        // one domain request.
        findViewById<Button>(R.id.turnedOffLogoutButton).clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe {
            logout()
        }.addTo(disposables)

        findViewById<TextView>(R.id.appInfoTextView).clicks().subscribe {
            startActivity(Intent(this, AppInfoActivity::class.java))
        }.addTo(disposables)

        // While search is active, the start drawer is locked closed and the app bar is raised to
        // elevation 8; both revert when the action mode ends.
        searchActionModeCallback = SearchActionModeCallback(this, eventBus, disposables,
            actionModeCreated = {
                findViewById<DrawerLayout>(R.id.homeDrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START)
                findViewById<AppBarLayout>(R.id.homeAppBarLayout).elevation = 8f
            },
            actionModeDestroyed = {
                findViewById<DrawerLayout>(R.id.homeDrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START)
                findViewById<AppBarLayout>(R.id.homeAppBarLayout).elevation = 0f
            }
        )

        // Back presses and taps outside cannot dismiss this dialog, so the user must choose log
        // out or cancel.
        if (showInviteError){
            AlertDialog.Builder(this)
                .setCancelable(false)
                .setPositiveButton(R.string.login_activity_logout) { dialog, _ ->
                    logout()
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.login_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }

        // Queued on every signed-in creation, recreation included.
        TokenRegistrationWorker.enqueueRegistration()
    }

    /**
     * Saves the toolbar title. When savedInstanceState is not null, onCreate restores this title
     * instead of committing a fragment again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("toolbarText", toolbar.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        super.onSaveInstanceState(outState)
    }

    /**
     * Only requests the domain URL; the urlResult observer in onCreate carries out the rest of the
     * logout.
     */
    private fun logout() {
        loginViewModel.dispatch(DomainViewModel.UiAction.GetUrlAction)
    }

    /**
     * The search menu appears only while the stored position is "dmConversation"; every switch
     * calls invalidateOptionsMenu so that this runs again.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (rxAppPreferenceStore.homeActivityUserPosition.get() == "dmConversation")
            menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The toolbar navigation icon reports android.R.id.home and opens the drawer; the
            // search item starts the search action mode on the toolbar.
            android.R.id.home -> findViewById<DrawerLayout>(R.id.homeDrawerLayout).openDrawer(GravityCompat.START)
            R.id.searchIcon -> toolbar.startActionMode(searchActionModeCallback)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Turned off whenever the screen leaves the foreground, so the tracker is enabled only
        // while the user is on this screen.
        homeFragmentTracker.enabled = false
    }

    override fun onResume() {
        super.onResume()
        // Each return to the front also clears all message notifications.
        homeFragmentTracker.enabled = true
        messagesNotificationManager.cancelAllNotifications(this)
    }

    /**
     * Asks for confirmation from the drawer's log-out entry. Yes dismisses the dialog and then
     * starts logout; No only dismisses it.
     */
    private fun showLogoutDialog() {
        AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert))
            .setMessage(getString(R.string.are_you_sure_you_want_to_logout))
            .setPositiveButton(getString(R.string.yes), DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                logout()
            })
            .setNegativeButton(getString(android.R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    companion object {
        /**
         * Starts a new task and clears the existing one, so the home screen is the only activity
         * in it. loadDmFirst becomes the loadFragment extra: empty keeps the stored position,
         * "dmConversation" opens direct messages, and any other value opens the contextual list
         * and is stored as the position.
         */
        fun newIntent(context: Context, loadDmFirst: String = "", showInviteError: Boolean = false): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("loadFragment", loadDmFirst)
            intent.putExtra("showInviteError", showInviteError)
            return intent
        }
    }
}
