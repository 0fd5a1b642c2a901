package unnamed

/**
 * Each call of a() runs the wrapped lambda again.
 */
class InvokeAction(private val action: () -> Unit) : dlr {
    override fun a() {
        action.invoke()
    }
}
