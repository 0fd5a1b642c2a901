/*
 * Passes search input to search fragments. withArguments stores the start text and share
 * attributes in the fragment's Bundle, and subclasses read them back lazily once the arguments
 * exist.
 */
package unnamed

import android.os.Bundle

abstract class BaseSearchFragment : InjectingFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    val startText: String by lazy { arguments?.getString("startText") ?: "" }

    /**
     * Throws if no shareAttributes were stored, so fragments must be built through withArguments
     * before this is read.
     */
    val shareAttributes: ShareAttributes by lazy {
        arguments?.getParcelable<ShareAttributes>("shareAttributes") ?:
        throw IllegalStateException()
    }

    companion object {
        private val fragmentClassName = SearchFragment::class.java.name
        /**
         * Returns the same instance it was given, so callers cast it back to its concrete type.
         */
        fun withArguments(fragment: InjectingFragment, startText: String, shareAttributes: ShareAttributes): InjectingFragment {
            val bun = Bundle()
            bun.putParcelable("shareAttributes", shareAttributes)
            bun.putString("startText", startText)
            fragment.arguments = bun
            return fragment
        }
    }

}
