package unnamed

import io.reactivex.functions.Action

/**
 * Each call of run() runs the wrapped lambda again.
 */
class InvokeAction(private val action: () -> Unit) : Action {
    override fun run() {
        action.invoke()
    }
}
