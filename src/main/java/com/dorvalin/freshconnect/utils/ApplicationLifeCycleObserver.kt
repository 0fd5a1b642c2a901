/*
 * Runs the given callback each time the whole app process reaches ON_START, registering itself
 * with the process lifecycle as soon as it is built.
 */
package com.dorvalin.freshconnect.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

class ApplicationLifeCycleObserver(private val onApplicationOnStart: () -> Unit) : LifecycleObserver {
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        onApplicationOnStart.invoke()
    }
}
