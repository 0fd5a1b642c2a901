/*
 * Forwards page selection and scroll-state callbacks from a ViewPager to the PagerTracker attached
 * at construction, and does nothing while tracking is disabled. b passes the selected index,
 * a(int) drops the state value, and a(int, float) is ignored. Failures other than ThreadDeath are
 * asserted and disable tracking instead of reaching the pager.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

    private final ViewPager pager;
    private final HeapState state;

    public ViewPagerChangeListener(ViewPager pager, HeapState state) {
        this.pager = pager;
        this.state = state;

        PagerTracker.attach(pager, new PagerTracker());
    }

    @Override
    public final void a(int i, float v) {}

    @Override
    public final void b(int i) {
        try {
            if (!state.isDisabled()) {
                PagerTracker.forPager(pager).onPageSelected(i);
            }
        } catch (ThreadDeath td) {
            throw td;
        } catch (Throwable t) {
            HeapAssert.failWith(t);
            HeapDisabler.disableOnError(t);
        }
    }

    @Override
    public final void a(int i) {
        try {
            if (!state.isDisabled()) {
                PagerTracker.forPager(pager).onPageScrollStateChanged();
            }
        } catch (ThreadDeath td) {
            throw td;
        } catch (Throwable t) {
            HeapAssert.failWith(t);
            HeapDisabler.disableOnError(t);
        }
    }
}
