/*
 * Wraps a no-argument Kotlin function as a Runnable that invokes it per run.
 */
package unnamed

class Function0Runnable(private val action: Function0<Unit>) : Runnable {
    override fun run() {
        action.invoke()
    }
}
