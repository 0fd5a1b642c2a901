/*
 * A contract for an action that takes a typed request and returns a Completable.
 */
package unnamed

import io.reactivex.Completable

interface UseCase<Request : Any> {

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun execute(request: @JvmSuppressWildcards Request): Completable
}
