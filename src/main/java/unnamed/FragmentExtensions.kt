/*
 * True only when the fragment is added, visible and resumed together.
 */
package unnamed

fun androidx.fragment.app.Fragment.isFragmentReady(): Boolean {
    val fragmentActive: Boolean = isAdded and isVisible
    return (isResumed) and fragmentActive
}
