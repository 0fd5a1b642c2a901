/*
 * Finishes the host activity whenever invoked, ignoring the received value.
 */
package unnamed

internal class FinishActivityHandler(private val fragment: MessagesFragment) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        fragment.requireActivity().finish()
    }
}
