/*
 * Acts only on page selection. Choosing the page at index 1 hides the soft keyboard using the
 * pager's window token, and every selection invalidates the options menu so it is rebuilt for the
 * new page.
 */
package com.dorvalin.freshconnect.conversation

import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.activity_conversation.*

class PageChangeListener(private val activity: ConversationActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        if (position == 1)
            activity.inputMethodManager.hideSoftInputFromWindow(activity.conversationViewPager.windowToken, 0)
        activity.invalidateOptionsMenu()
    }
}
