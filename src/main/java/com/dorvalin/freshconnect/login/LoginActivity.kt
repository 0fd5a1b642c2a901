/*
 * Collects the account's domain and turns it into a sign-in URL. The URL goes through
 * DomainViewModel, and the page opens only when urlResult reports Success. The screen starts with
 * an optional error taken from the intent and a pre-filled domain that the view model works out
 * from another extra. When there is no network, the failure is shown on the same error label.
 */
package com.dorvalin.freshconnect.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.dorvalin.freshconnect.BuildConfig
import com.dorvalin.freshconnect.R
import com.dorvalin.freshid.utils.NoNetworkException
import kotlinx.android.synthetic.main.activity_login.*
import unnamed.DomainViewModel
import unnamed.InjectingActivity2
import unnamed.LoginLauncher
import unnamed.Resource
import unnamed.UrlConfig
import unnamed.WhatIsMyDomainFragment
import unnamed.observeNonNull

/**
 * Takes the account's domain, stores it and opens its sign-in page; the page redirects to
 * DeepLinkHandlerActivity, which finishes the sign-in.
 */
class LoginActivity : InjectingActivity2() {

    override val layoutRes get() = R.layout.activity_login

    /**
     * The view model is created on first use, which happens in onCreate after super.onCreate has
     * run.
     */
    private val domainViewModel: DomainViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(DomainViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra the message is empty, and showError then hides the label.
        showError(intent.getStringExtra(EXTRA_ERROR_MESSAGE) ?: "")

        domainViewModel.preFillDomainResult.observeNonNull(this) { urlEditText.setText(it) }
        domainViewModel.urlResult.observeNonNull(this) {
            if (it is Resource.Success) openLoginPage(it.data)
        }
        // The second argument is true only for the production build flavor.
        domainViewModel.dispatch(DomainViewModel.UiAction.CalculatePreFillDomainAction(
            intent.getStringExtra(EXTRA_PRE_FILL_URL) ?: "", BuildConfig.FLAVOR == "production"))

        loginFreshConnectButton.setOnClickListener {
            val domain = urlEditText.text.toString().trim()
            if (domain.isEmpty()) {
                showError(getString(R.string.login_domain_empty))
            } else {
                // Clears any earlier error before a new attempt.
                showError("")
                domainViewModel.dispatch(DomainViewModel.UiAction.StoreUrlAction("https://$domain${urlPreFill.text}"))
            }
        }
        whatIsMyDomainTextView.setOnClickListener {
            // The help fragment is added on top of loginFrameLayout rather than replacing its
            // contents, and no back stack entry is recorded.
            supportFragmentManager.beginTransaction()
                .add(R.id.loginFrameLayout, WhatIsMyDomainFragment(), WhatIsMyDomainFragment.getTag())
                .commit()
        }
    }

    private fun openLoginPage(url: String) {
        try {
            // "/app/login" is appended to the stored base URL. When there is no network, no page
            // opens and only the error is shown.
            LoginLauncher.launchLogin(this, UrlConfig("$url/app/login", REDIRECT_URL))
        } catch (e: NoNetworkException) {
            showError(getString(R.string.login_no_network))
        }
    }

    private fun showError(message: String) {
        loginErrorTextView.text = message
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift when an
        // error appears.
        loginErrorTextView.visibility = if (message.isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    companion object {
        private const val EXTRA_ERROR_MESSAGE = "errorMessage"
        private const val EXTRA_PRE_FILL_URL = "preFillUrl"
        /**
         * Passed to LoginLauncher as the address the sign-in page returns to.
         */
        const val REDIRECT_URL = "com.dorvalin.freshconnect://login"

        /**
         * Started from the application context too, so it opens in a new, cleared task.
         */
        fun createIntent(context: Context, errorMessage: String): Intent =
            Intent(context, LoginActivity::class.java)
                .putExtra(EXTRA_ERROR_MESSAGE, errorMessage)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        /**
         * Unlike createIntent, this one does not clear the task, so activities already in it stay
         * below the login screen.
         */
        fun newIntent(context: Context, preFillUrl: String): Intent =
            Intent(context, LoginActivity::class.java)
                .putExtra(EXTRA_PRE_FILL_URL, preFillUrl)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
