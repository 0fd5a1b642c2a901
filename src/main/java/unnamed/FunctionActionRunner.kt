package unnamed

/**
 * Adapts a Kotlin function so it fits where an Action is expected.
 */
class FunctionActionRunner(private val function: () -> Unit) : Action {
    override fun run() {
        function()
    }
}
