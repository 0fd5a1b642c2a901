/*
 * Forwards ViewPager callbacks to the PagerTracker attached to the same pager at construction.
 * a(int, float) is ignored. b passes the page index to onPageSelected, and a(int) calls
 * onPageScrollStateChanged without the state value. Each forward is skipped while tracking is
 * disabled. Any failure is asserted and disables tracking, except ThreadDeath, which is rethrown.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final ViewPager pager;
    private final HeapState state;

    public PageChangeListener(ViewPager pager, HeapState state) {
        this.pager = pager;
        this.state = state;

        PagerTracker.attach(pager, new PagerTracker());
    }

    @Override
    public final void a(int i, float v) {}

    @Override
    public final void b(int i) {
        try {
            if (state.isDisabled()) {
                return;
            } else {
                PagerTracker.forPager(pager).onPageSelected(i);
            }
        } catch (ThreadDeath t) {
            throw t;
        } catch (Throwable t) {
            HeapAssert.failWith(t);
            HeapDisabler.disableOnError(t);
        }
    }

    @Override
    public final void a(int scrollState) {
        try {
            if (state.isDisabled()) {
                return;
            } else {
                PagerTracker.forPager(pager).onPageScrollStateChanged();
            }
        } catch (ThreadDeath t) {
            throw t;
        } catch (Throwable t) {
            HeapAssert.failWith(t);
            HeapDisabler.disableOnError(t);
        }
    }
}
