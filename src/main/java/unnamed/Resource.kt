/*
 * Models a loading value as Idle, Loading, Success or Failure, where Loading and Failure may carry
 * an earlier value. The transformer turns a Flowable into these states. It emits Loading first,
 * then one Success per item, and on error a final Failure. Loading and Failure carry the value
 * taken from the initial result.
 */
package unnamed

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import org.reactivestreams.Publisher

sealed class Resource<out T> {
    companion object {
        /**
         * Idle has no value, so the stream starts with Loading(null).
         */
        fun <T> defaultTransformer(): FlowableTransformer<T, Resource<T>> = transformerFrom(Idle())

        fun <T> transformerFrom(initialResult: Resource<T>): FlowableTransformer<T, Resource<T>> =
            ResourceTransformer(
                if (initialResult.hasValue())
                    initialResult.requireValue()
                else
                    null
            )

        private class ResourceTransformer<T>(
            private val initialValue: T?
        ) : FlowableTransformer<T, Resource<T>> {
            override fun apply(flowable: Flowable<T>): Publisher<Resource<T>> {
                // onErrorReturn ends the stream after the Failure, so no Success follows an error.
                return flowable.map<Resource<T>> { Resource.Success(it) }.onErrorReturn { Resource.Failure(initialValue, it) }
                    .startWith(Resource.Loading(initialValue))
            }
        }
    }

    /**
     * Example: Success(3) and Loading(5) return 3 and 5. Loading(null), Failure(null, e) and Idle
     * throw.
     */
    fun requireValue(): T =
        when (this) {
            is Success -> data
            is Loading -> initialValue ?: throw RuntimeException("No value present")
            is Failure -> initialValue ?: throw RuntimeException("No value present")
            is Idle -> throw RuntimeException("No value present")
        }

    fun getValueOrNull(): T? {
        return if (hasValue()) {
            requireValue()
        } else null
    }

    /**
     * True exactly when requireValue would not throw, so getValueOrNull never throws.
     */
    fun hasValue() = when {
        this is Success -> true
        this is Loading -> initialValue != null
        this is Failure -> initialValue != null
        else -> false
    }

    class Idle<T> : Resource<T>()
    data class Loading<T>(val initialValue: T? = null) : Resource<T>()
    data class Success<T>(val data: T) : Resource<T>()
    data class Failure<T>(val initialValue: T?, val throwable: Throwable) : Resource<T>()
}
