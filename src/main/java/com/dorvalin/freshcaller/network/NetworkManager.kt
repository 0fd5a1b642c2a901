package com.dorvalin.freshcaller.network

import io.reactivex.Completable
import io.reactivex.functions.Function
import unnamed.Logger
import io.reactivex.Observable
import unnamed.Observable2
import io.reactivex.functions.Predicate
import unnamed.Preconditions3
import unnamed.Resource
import unnamed.StreamSource
import unnamed.StreamTransformer

interface NetworkManager {

  class NoNetworkException : IllegalStateException()

  fun isNetworkAvailable(): Boolean

  fun observeNetworkState(): Observable2<Boolean>

  fun getOnlineCompletable(): Completable

  fun <T> getNoNetworkHandler(): StreamTransformer<Resource<T>, Resource<T>>

  class Retry {
    // Keeps the last known value but marks it as a NoNetworkException failure, which
    // RetryTransformer matches to trigger a retry.
    internal object NoNetworkMapper : Function<Resource<Any?>, Resource<Any?>> {
      override fun apply(value: Resource<Any?>): Resource<Any?> {
        return Resource.Failure(value.getValueOrNull(), NoNetworkException())
      }
    }

    class RetryTransformer(private val manager: NetworkManager) : StreamTransformer<Any?, Any?> {

      override fun apply(
        upstream: Observable<Any?>
      ): StreamSource<Any?> {
        val sourceObservable = upstream
            .flatMap(Function<Any?, Any?> { obj ->
              val resource = obj as Resource<*>
              // On a no-network failure, this re-emits that failure, waits until the online
              // completable completes, then resubscribes to upstream.
              if (resource is Resource.Failure<*> && resource.throwable is NoNetworkException) {
                val onlineCompletable = manager.getOnlineCompletable()
                onlineCompletable.andThen(upstream as StreamSource<*>).startWith(resource as Any)
              } else {
                Observable.just(resource)
              }
            })

        // Connectivity is checked once, when the transformer is applied, not again for each later
        // subscription.
        if (manager.isNetworkAvailable()) {
          return sourceObservable as StreamSource<Any?>
        }

        // Emit a no-network failure first, then retry the upstream once back online.
        val resourcesDefinition: StreamSource<Any?> = upstream
            .first().map(NoNetworkMapper)

        val retryWhenOnline = manager.getOnlineCompletable()
            .doOnSubscribe { Logger.log("Waiting for network : $upstream") }
            .doOnComplete { Logger.log("Retrying $upstream after becoming online") }
            .andThen(sourceObservable as StreamSource<Any?>)

        // Throws with "other is null" if the first source is missing, before concat is built.
        Preconditions3.requireNonNull(resourcesDefinition, "other is null")
        return Observable.concat(resourcesDefinition, retryWhenOnline)
      }
    }

    class OnlinePredicate(private val manager: NetworkManager) : Predicate<Boolean> {

      /**
       * The emitted value is ignored; the answer always comes from the manager's current state.
       */
      override fun test(isNetworkConnected: Boolean): Boolean {
        return manager.isNetworkAvailable()
      }
    }
  }

}
