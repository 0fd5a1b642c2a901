/*
 * Lets a no-argument Kotlin function be scheduled as a Runnable, invoking it when run.
 */
package unnamed

class Function0Task(private val action: Function0<Unit>) : Runnable {
    override fun run() {
        action.invoke()
    }
}
