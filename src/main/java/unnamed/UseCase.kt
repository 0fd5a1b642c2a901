package unnamed

import io.reactivex.Completable

/**
 * Completes or errors without a value. The reflection exceptions are declared for Java callers.
 */
interface RequestFactory<Request : Any> {

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun create(request: @JvmSuppressWildcards Request): Completable
}
