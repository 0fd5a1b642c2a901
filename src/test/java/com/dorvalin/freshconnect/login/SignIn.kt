package com.dorvalin.freshconnect.login

import android.content.Intent
import android.net.Uri
import androidx.core.app.JobIntentService
import androidx.core.content.FileProvider
import com.dorvalin.backend.server.BackendServer
import com.dorvalin.freshconnect.attachment.JobQueue
import com.dorvalin.freshconnect.deepLinkHandler.DeepLinkHandlerActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/** Plays the browser: sends the redirect (or a link) to the activity the manifest routes it to. */
fun redirect(url: String): ActivityController<DeepLinkHandlerActivity> =
    Robolectric.buildActivity(DeepLinkHandlerActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup()

fun openRedirect(url: String): DeepLinkHandlerActivity = redirect(url).get()

/** Signs in as after the login page: the domain the login screen stored, then the page's redirect. */
@Suppress("DEPRECATION")
fun signIn(email: String = "alice@acme.example") {
    // FileProvider keeps the storage roots it read in a static cache, while each test has its own folders
    ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    // and JobIntentService its job enqueuers, bound to an earlier test's app: none yet, as in a new process
    ReflectionHelpers.getStaticField<HashMap<*, *>>(JobIntentService::class.java, "sClassWorkEnqueuer").clear()
    // and the work an earlier test's app left queued
    JobQueue.works.clear()
    processInBackground()
    android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit()
        .putString("domainUrl", "https://acme.workspace.example").commit()
    val token = BackendServer.signIn(email)
    val redirect = redirect("com.dorvalin.freshconnect://login?token=$token")
    awaitUntil("login") { isLoggedIn() && redirect.get().isFinishing }
    // and, finished, it goes, so the app is in the background until a screen starts.
    redirect.pause().stop().destroy()
    // Home, which the redirect opened, is not left among the screens a test sees started.
    org.robolectric.Shadows.shadowOf(app()).clearNextStartedActivities()
}
