/*
 * Base for menu popups: clicks on list items are forwarded to the owning menu, static helpers
 * measure list width, unwrap adapters and detect icons, and anchoring, gravity, offsets, titles
 * and dismissal are left to subclasses. MenuPopupHelper builds a subclass, hands it the menu and
 * settings through the abstract setters, and may write epicenterBounds before display.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import com.heapanalytics.android.internal.HeapInternal;

abstract class MenuPopupBase
        implements AdapterView.OnItemClickListener, MenuPresenter, ListViewContract {

    /**
     * Stays null until MenuPopupHelper.showAt() runs with offsets, which sets a square centred on
     * the given point.
     */
    Rect epicenterBounds;

    @Override
    public final void initForMenu(final Context context, final MenuBuilder menu) {
        // The menu is handed over through addMenu().
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
        // Unwrapped below because a list with header or footer views hands back a
        // HeaderViewListAdapter instead of the MenuAdapter.
        final ListAdapter adapter = (ListAdapter) parent.getAdapter();
        // The flag is 0 while isCascading() returns true, as it does here unless a subclass
        // overrides it, and 4 otherwise.
        toMenuAdapter(adapter).menu.performItemAction((MenuItem) adapter.getItem(position), this,
                isCascading() ? 0 : 4);
    }

    protected boolean isCascading() {
        return true;
    }

    /**
     * Returns the widest measured item, capped at maxWidth. Example: widths 120, 300, 200 with
     * maxWidth 250 stop at the second item and return 250; widths 120, 200 return 200; an empty
     * adapter returns 0.
     */
    protected static int measureContentWidth(final ListAdapter adapter,
                                             final ViewGroup positionParent, final Context context,
                                             final int maxWidth) {
        int width = 0;
        View itemView = null;
        int itemType = 0;
        final int widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int count = adapter.getCount();
        ViewGroup parent = positionParent;
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            // The recycled view is dropped on a type change so getView never gets a convert view
            // of another type.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            // A FrameLayout is created at most once to serve as parent when none is given.
            if (parent == null) {
                parent = new FrameLayout(context);
            }
            itemView = adapter.getView(i, itemView, parent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            final int itemWidth = itemView.getMeasuredWidth();
            if (itemWidth >= maxWidth) {
                return maxWidth;
            } else if (itemWidth > width) {
                width = itemWidth;
            }
        }

        return width;
    }

    /**
     * Throws ClassCastException when the adapter, or the one wrapped by a HeaderViewListAdapter,
     * is not a MenuAdapter.
     */
    protected static MenuAdapter toMenuAdapter(final ListAdapter adapter) {
        if (adapter instanceof HeaderViewListAdapter) {
            return (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (MenuAdapter) adapter;
    }

    protected static boolean hasVisibleIcons(final MenuBuilder menu) {
        final int count = menu.size();
        for (int i = 0; i < count; i++) {
            final MenuItem item = menu.getItem(i);
            // Hidden items with icons don't count; an empty menu gives false.
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    public abstract void addMenu(MenuBuilder menu);

    public abstract void setForceShowIcon(boolean forceShow);

    public abstract void setGravity(int gravity);

    public abstract void setAnchorView(View anchor);

    public abstract void setHorizontalOffset(int x);

    public abstract void setVerticalOffset(int y);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    @Override
    public final boolean expandItemActionView(MenuItemImpl item) {
        return false;
    }

    @Override
    public final boolean collapseItemActionView(MenuItemImpl item) {
        return false;
    }
}
