/*
 * Adapts a Kotlin lambda to Runnable for APIs such as postDelayed.
 */
package unnamed

class ActionModeCallbackRunner(private val callback: () -> Unit): Runnable {
    override fun run() {
        callback()
    }
}
