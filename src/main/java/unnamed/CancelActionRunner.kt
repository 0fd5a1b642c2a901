/*
 * Adapts a Kotlin lambda to an RxJava Action that calls it on run.
 */
package unnamed

import io.reactivex.functions.Action

class CancelActionRunner(private val function: () -> Unit) : Action {
    override fun run() = function.invoke()
}
