package unnamed

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * Runs on the io scheduler; nobody keeps the subscription, and a failure goes to onError.
 */
fun Completable.subscribeOnIOAndForget(onError: (Throwable) -> Unit) {
    subscribeOn(Schedulers.io()).subscribe({}, onError)
}

fun subscribeWithErrorHandler(completable: Completable, onError: (Throwable) -> Unit) {
    completable.subscribe({}, onError)
}
