/*
 * Adapts a Kotlin function to an RxJava Function, returning whatever the function gives for each
 * input.
 */
package unnamed

import io.reactivex.functions.Function

internal class ResultMapper(private val function: (Any?) -> Any?) : Function<Any, Any?> {
    override fun apply(input: Any): Any? {
        return function.invoke(input)
    }
}
