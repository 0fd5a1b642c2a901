/*
 * Supplies the two search result pages and their tab titles, using counts that SearchFragment sets
 * from events.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class SearchPagerAdapter(private val context: Context, fragmentManager: FragmentManager, private val startText: String, private val shareAttributes: ShareAttributes)
    : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * These appear in the titles only after the owner calls notifyDataSetChanged.
     */
    var dmCount = 0
    var groupCount = 0

    override fun getItem(position: Int): Fragment =
         when (position) {
            // Each call builds a new fragment with the same start text and share attributes.
            0 ->  BaseSearchFragment.withArguments(DmSearchFragment(), startText, shareAttributes) as DmSearchFragment
            else ->  BaseSearchFragment.withArguments(SearchDmFragment(), startText, shareAttributes) as SearchDmFragment
        }

    override fun getPageTitle(position: Int): CharSequence? =
        when (position) {
            0 -> context.getString(R.string.messages, dmCount)
            else -> context.getString(R.string.groups, groupCount)
        }

    /**
     * Fixed at two pages, so getItem and getPageTitle only see positions 0 and 1.
     */
    override fun getCount(): Int = 2

    companion object
}
