package com.dorvalin.freshconnect.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.dorvalin.freshconnect.Freshconnect
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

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

/**
 * The process starts in the background with lifecycle-process's manifest provider installed, as
 * Android installs it. Robolectric installs none, and keeps the one owner across tests with an
 * earlier app's never-stopped screens counted and its observers (socket, clock sync) registered.
 */
fun processInBackground() {
    val owner = ProcessLifecycleOwner.get()
    ReflectionHelpers.setField(owner, "mStartedCounter", 0)
    ReflectionHelpers.setField(owner, "mResumedCounter", 0)
    ReflectionHelpers.setField(owner, "mPauseSent", true)
    ReflectionHelpers.setField(owner, "mStopSent", true)
    val registry = owner.lifecycle as LifecycleRegistry
    registry.currentState = Lifecycle.State.CREATED
    // The newest observer is the one this app added at its start; earlier apps' go.
    ReflectionHelpers.getField<Iterable<Map.Entry<LifecycleObserver, Any>>>(registry, "mObserverMap")
        .map { it.key }.dropLast(1).forEach(registry::removeObserver)
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
}
