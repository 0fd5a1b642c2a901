/*
 * Pages through attachments full-screen, one AttachmentViewerFragment per item. Because
 * getItemPosition returns POSITION_NONE, notifyDataSetChanged after attachments is replaced
 * rebuilds every page instead of keeping stale ones.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class AttachmentViewerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    var attachments: List<LocalAttachment> = emptyList()

    override fun getItem(position: Int) = AttachmentViewerFragment(attachments[position].fileUri)


    override fun getCount() = attachments.size

    override fun getItemPosition(`object`: Any) = POSITION_NONE
}
