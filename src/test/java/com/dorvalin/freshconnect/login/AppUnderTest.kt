package com.dorvalin.freshconnect.login

import com.dorvalin.freshconnect.Freshconnect
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The app as Robolectric started it from the manifest. */
fun app(): Freshconnect = RuntimeEnvironment.getApplication() as Freshconnect

fun isLoggedIn() = app().appComponent2.getSessionComponent().isLoggedIn()

/** Runs the main looper until the condition holds (background work posts to it), or fails. */
fun awaitUntil(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (true) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}
