package com.dorvalin.freshconnect.login

import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders
import com.dorvalin.backend.server.BackendServer
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers
import unnamed.DeepLinkViewModel
import unnamed.LoginUtils

/**
 * Plays the browser: hands the app the redirect that the page sends back, as DeepLinkHandlerActivity
 * does with the intent it receives (through its view model, from the graph).
 */
fun openRedirect(url: String): DeepLinkViewModel {
    val screen = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(app(), "")).setup().get()
    return ViewModelProviders.of(screen, screen.viewModelFactory).get(DeepLinkViewModel::class.java)
        .apply { parseDeepLink(Uri.parse(url), LoginUtils.getLoginInfo(screen)) }
}

/** Signs in as after the login page: the domain the login screen stored, then the page's redirect. */
@Suppress("DEPRECATION")
fun signIn(email: String = "alice@acme.example") {
    // FileProvider keeps the storage roots it read in a static cache, while each test has its own folders
    ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit()
        .putString("domainUrl", "https://acme.workspace.example").commit()
    val token = BackendServer.signIn(email)
    openRedirect("com.dorvalin.freshconnect://login?token=$token")
    awaitUntil("login") { isLoggedIn() }
}
