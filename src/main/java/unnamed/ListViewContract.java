package unnamed;

import android.widget.ListView;

/**
 * A menu shown as a list: hideProgress() shows it, showEmptyState() dismisses it, isListEmpty()
 * tells whether it is showing, and getListView() returns its list.
 */
public interface ListViewContract {
    void hideProgress();

    void showEmptyState();

    boolean isListEmpty();

    ListView getListView();
}
