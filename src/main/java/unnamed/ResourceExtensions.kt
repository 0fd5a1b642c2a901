package unnamed

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Loading (with initial's value), then Success or Failure.
 */
fun <T> Single<T>.toResource(initial: Resource<T>): Observable<Resource<T>> =
    toFlowable().compose(Resource.transformerFrom(initial)).toObservable()

/**
 * Runs block on a Success's data; returns this resource.
 */
inline fun <T> Resource<T>.onLoaded(block: (T) -> Unit): Resource<T> {
    if (this is Resource.Success) block(data)
    return this
}

/**
 * Runs block on a Failure's throwable; returns this resource.
 */
inline fun <T> Resource<T>.onError(block: (Throwable) -> Unit): Resource<T> {
    if (this is Resource.Failure) block(throwable)
    return this
}
