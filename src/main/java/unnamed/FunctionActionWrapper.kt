package unnamed

/**
 * Adapts a Kotlin function so it fits where an Action is expected.
 */
internal class FunctionActionWrapper(private val function: () -> Unit) : Action {
    override fun run() {
        function()
    }
}
