/*
 * Wraps a no-argument lambda as a Runnable that invokes it once per run.
 */
package unnamed

class DelayedRunnable2(private val task: () -> Unit) : Runnable {
    override fun run() {
        task()
    }
}
