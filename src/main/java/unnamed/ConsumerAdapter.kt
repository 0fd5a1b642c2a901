/*
 * Wraps a Kotlin lambda as an RxJava Consumer for subscribe calls.
 */
package unnamed

import io.reactivex.functions.Consumer

internal class ConsumerAdapter<T>(private val callback: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = callback(t)
}
