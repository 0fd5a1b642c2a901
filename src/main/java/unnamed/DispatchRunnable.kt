/*
 * Adapts a no-argument lambda to Runnable; run() simply calls it.
 */
package unnamed

class DispatchRunnable(private val action: () -> Unit) : Runnable {
    override fun run() = action()
}
