/*
 * Adapts a Kotlin lambda to Runnable; each run call invokes it.
 */
package unnamed

class FunctionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() = action()
}
