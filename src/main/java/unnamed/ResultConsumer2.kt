/*
 * Adapts a Kotlin callback to an RxJava Consumer and passes each value, null included.
 */
package unnamed

import io.reactivex.functions.Consumer

internal class ResultConsumer2(private val callback: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        callback.invoke(t)
    }
}
