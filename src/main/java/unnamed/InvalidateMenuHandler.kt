/*
 * Asks the host activity to rebuild its options menu on every value, which it ignores.
 */
package unnamed

internal class InvalidateMenuHandler(private val fragment: MessagesFragment) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        fragment.requireActivity().invalidateOptionsMenu()
    }
}
