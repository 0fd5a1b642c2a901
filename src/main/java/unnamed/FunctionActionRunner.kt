/*
 * Lets a no-argument Kotlin function run as an RxJava Action.
 */
package unnamed

import io.reactivex.functions.Action

class FunctionActionRunner(private val function: () -> Unit) : Action {
    override fun run() {
        function()
    }
}
