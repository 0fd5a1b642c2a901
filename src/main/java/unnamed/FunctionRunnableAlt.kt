/*
 * Same adapter shape: a Runnable whose run invokes the given lambda.
 */
package unnamed

class FunctionRunnableAlt(private val action: () -> Unit) : Runnable {
    override fun run() = action()
}
