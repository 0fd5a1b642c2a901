/*
 * Adapts a no-argument Kotlin function to Runnable, calling it on each run.
 */
package unnamed

class Function0Job(private val action: Function0<Unit>) : Runnable {
    override fun run() {
        action.invoke()
    }
}
