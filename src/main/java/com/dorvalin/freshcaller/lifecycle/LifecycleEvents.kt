/*
 * Turns an observed owner's lifecycle callbacks into an Rx stream: each annotated method pushes
 * its own event into one PublishSubject. Because it is a PublishSubject, subscribers get only
 * events emitted after they subscribe, and nothing is replayed.
 */
package com.dorvalin.freshcaller.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

open class LifecycleEvents : LifecycleObserver {

  private val eventRelay: PublishSubject<Lifecycle.Event> = PublishSubject.create()

  /**
   * hide() stops callers from casting back to the subject and calling onNext themselves.
   */
  val events: Observable<Lifecycle.Event> get() = eventRelay.hide()

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun onCreate() {
    eventRelay.onNext(Lifecycle.Event.ON_CREATE)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun onResume() {
    eventRelay.onNext(Lifecycle.Event.ON_RESUME)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onStart() {
    eventRelay.onNext(Lifecycle.Event.ON_START)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onPause() {
    eventRelay.onNext(Lifecycle.Event.ON_PAUSE)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onStop() {
    eventRelay.onNext(Lifecycle.Event.ON_STOP)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    eventRelay.onNext(Lifecycle.Event.ON_DESTROY)
  }

  companion object
}
