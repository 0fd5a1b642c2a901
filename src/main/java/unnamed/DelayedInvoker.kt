/*
 * Adapts a lambda to Runnable; each run call invokes the callback once.
 */
package unnamed

class DelayedInvoker(
    private val callback: () -> Unit
) : Runnable {

    override fun run() {
        callback()
    }
}
