/*
 * Lets a no-argument lambda be passed where a Runnable is expected.
 */
package unnamed

class ScheduledRunnable(private val action: () -> Unit) : Runnable {
    override fun run() = action()
}
