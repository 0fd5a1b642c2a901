/*
 * Adapts a one-argument Kotlin function into an RxJava Consumer, forwarding each value, nulls
 * included.
 */
package unnamed

import io.reactivex.functions.Consumer

class Function1Consumer(private val function: Function1<Any?, Unit>) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }
}
