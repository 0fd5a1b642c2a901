/*
 * Declares connectivity checks and Rx helpers that hold back Resource streams while offline.
 * RetryTransformer does the work. If the network is available when apply() runs, it passes items
 * through, but a Failure carrying NoNetworkException is emitted and followed by a resubscription
 * to upstream once getOnlineCompletable() completes. If offline, it first emits upstream's first
 * item as a no-network Failure, then waits for the network and runs that same pass-through.
 */
package com.dorvalin.freshcaller.network

import io.reactivex.Completable
import io.reactivex.functions.Function
import unnamed.Logger
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Predicate
import io.reactivex.internal.functions.ObjectHelper
import unnamed.Resource

interface NetworkManager {

  class NoNetworkException : IllegalStateException()

  fun isConnected(): Boolean

  fun isNetworkAvailable(): Boolean = isConnected()

  fun observeNetwork(): Observable<Boolean>

  fun observeNetworkState(): Observable<Boolean> = observeNetwork()

  fun getOnlineCompletable(): Completable

  fun <T> getNoNetworkHandler(): ObservableTransformer<Resource<T>, Resource<T>>

  class Retry {
    internal object NoNetworkMapper : Function<Resource<Any?>, Resource<Any?>> {
      override fun apply(value: Resource<Any?>): Resource<Any?> {
        // Keeps the item's value, if any, and pairs it with a fresh NoNetworkException.
        return Resource.Failure(value.getValueOrNull(), NoNetworkException())
      }
    }

    class RetryTransformer(private val manager: NetworkManager) : ObservableTransformer<Any?, Any?> {

      override fun apply(
        upstream: Observable<Any?>
      ): ObservableSource<Any?> {
        val sourceObservable = upstream
            .flatMap(Function<Any?, ObservableSource<Any?>> { obj ->
              val resource = obj as Resource<*>
              if (resource is Resource.Failure<*> && resource.throwable is NoNetworkException) {
                val onlineCompletable = manager.getOnlineCompletable()
                // startWith emits the failure before the retry, so subscribers see the error first
                // and the resubscribed upstream results after reconnecting.
                onlineCompletable.andThen(upstream as ObservableSource<Any?>).startWith(resource as Any)
              } else {
                Observable.just<Any?>(resource)
              }
            })

        // Checked once, when apply() runs, not on each subscription.
        if (manager.isNetworkAvailable()) {
          return sourceObservable as ObservableSource<Any?>
        }

        // Emit a no-network failure first, then retry the upstream once back online.
        val resourcesDefinition: ObservableSource<Any?> = upstream
            .take(1).map(NoNetworkMapper as Function<Any?, Any?>)

        val retryWhenOnline = manager.getOnlineCompletable()
            .doOnSubscribe { Logger.log("Waiting for network : $upstream") }
            .doOnComplete { Logger.log("Retrying $upstream after becoming online") }
            .andThen(sourceObservable as ObservableSource<Any?>)

        ObjectHelper.requireNonNull(resourcesDefinition, "other is null")
        return Observable.concat(resourcesDefinition, retryWhenOnline)
      }
    }

    class OnlinePredicate(private val manager: NetworkManager) : Predicate<Boolean> {

      override fun test(isNetworkConnected: Boolean): Boolean {
        // Ignores the emitted value and asks the manager for the current state instead.
        return manager.isNetworkAvailable()
      }
    }
  }

}
