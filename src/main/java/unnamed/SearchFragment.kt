/*
 * Shows search results in two tabs backed by SearchPagerAdapter, with both pages seeded from this
 * fragment's start text and share attributes. It listens on the event bus for result counts and
 * writes them into the adapter so the tab titles refresh. When one tab has no results and the
 * other has some, it moves the pager to the tab that has results. The subscriptions are added to
 * disposables.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class SearchFragment : BaseSearchFragment() {

    companion object {
        /**
         * SearchActionModeCallback uses this tag to find, add and remove this fragment.
         */
        val fragmentTag = SearchFragment::class.java.name
    }

    @Inject
    lateinit var eventBus: EventBus

    private lateinit var searchPagerAdapter: SearchPagerAdapter

    override val layoutRes = R.layout.layout_search_fragment


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchPagerAdapter = SearchPagerAdapter(requireContext(), childFragmentManager, startText, shareAttributes)
        requireView().findViewById<TabLayout>(R.id.searchTabLayout).setupWithViewPager(requireView().findViewById(R.id.searchViewPager))
        val vg = requireView().findViewById<ViewPager>(R.id.searchViewPager)
        vg.adapter = searchPagerAdapter

        eventBus.observeEventsOnMain()
            .ofType(SearchCountDmEvent::class.java)
            .subscribe {
                searchPagerAdapter.dmCount = it.count
                searchPagerAdapter.notifyDataSetChanged()
                // Posted so the switch runs after the data change is applied; for example, 0
                // messages and 3 groups moves the pager to page 1.
                vg.post {
                    if (it.count == 0 && searchPagerAdapter.groupCount > 0) vg.currentItem = 1
                }
            }.addTo(disposables)

        eventBus.observeEventsOnMain()
            .ofType(SearchCountGroupEvent::class.java)
            .subscribe {
                searchPagerAdapter.groupCount = it.count
                searchPagerAdapter.notifyDataSetChanged()
                vg.post {
                    if (it.count == 0 && searchPagerAdapter.dmCount > 0) vg.currentItem = 0
                }
            }.addTo(disposables)

    }
}
