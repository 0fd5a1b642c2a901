/*
 * Wraps a Kotlin lambda as an RxJava Action, invoking it on each run.
 */
package unnamed

import io.reactivex.functions.Action
class CompletableAction(private val action: () -> Unit) : Action {
    override fun run() {
        action.invoke()
    }
}
