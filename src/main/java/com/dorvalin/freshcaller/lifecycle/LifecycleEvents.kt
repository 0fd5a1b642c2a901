package com.dorvalin.freshcaller.lifecycle

import unnamed.AppLifecycle
import unnamed.EventRelay
import unnamed.HandlesLifecycleEvent
import unnamed.LifecycleListener

/**
 * Each lifecycle callback pushes its matching event onto eventRelay, so subscribers see events in
 * the order the callbacks arrive.
 */
open class LifecycleEvents : LifecycleListener {

  /**
   * Each instance creates its own relay, so separate instances never share events.
   */
  private val eventRelay: EventRelay<AppLifecycle.Event> = EventRelay.create()

  @HandlesLifecycleEvent(AppLifecycle.Event.ON_CREATE)
  fun onCreate() {
    eventRelay.push(AppLifecycle.Event.ON_CREATE)
  }

  @HandlesLifecycleEvent(AppLifecycle.Event.ON_RESUME)
  fun onResume() {
    eventRelay.push(AppLifecycle.Event.ON_RESUME)
  }

  @HandlesLifecycleEvent(AppLifecycle.Event.ON_START)
  fun onStart() {
    eventRelay.push(AppLifecycle.Event.ON_START)
  }

  @HandlesLifecycleEvent(AppLifecycle.Event.ON_PAUSE)
  fun onPause() {
    eventRelay.push(AppLifecycle.Event.ON_PAUSE)
  }

  @HandlesLifecycleEvent(AppLifecycle.Event.ON_STOP)
  fun onStop() {
    eventRelay.push(AppLifecycle.Event.ON_STOP)
  }

  @HandlesLifecycleEvent(AppLifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    eventRelay.push(AppLifecycle.Event.ON_DESTROY)
  }

  companion object
}
