/*
 * Supplies a two-page pager for one conversation: position 0 builds a messages fragment with the
 * shared attributes, and every other position builds the ticket list.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ConversationViewPagerAdapter(
    fragmentManager: FragmentManager,
    private val conversationId: String,
    private val shareAttributes: ShareAttributes
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> MessagesFragment.newInstance(conversationId, 1L, null, shareAttributes)
        else -> TicketListFragment.newInstance(conversationId)
    }

    override fun getCount(): Int = 2
}
