/*
 * Adapts a Kotlin lambda to RxJava's Consumer, passing each value through.
 */
package unnamed

import io.reactivex.functions.Consumer

internal class ConsumerAdapter2<T>(private val consumer: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) {
        consumer.invoke(value)
    }
}
