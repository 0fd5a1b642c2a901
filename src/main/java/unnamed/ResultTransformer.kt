/*
 * RxJava Function that passes each input to a Kotlin lambda and returns its result.
 */
package unnamed

import io.reactivex.functions.Function

internal class ResultTransformer(private val callback: (Any?) -> Any?) : Function<Any, Any?> {
    override fun apply(input: Any): Any? = callback(input)
}
