/*
 * Keeps one container view's children in step with a menu's visible items, reusing child views
 * where it can. The constructor sets the inflater for the container and item views. initForMenu
 * stores the menu that getMenuView and updateMenuView read, so call it before them; otherwise the
 * container is built with no items. getMenuView builds the container once and fills it through
 * updateMenuView. updateMenuView binds each item through getItemView and the subclass's
 * bindItemView. Close and submenu events go to the callback only when one has been set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

import java.util.ArrayList;

public abstract class AbstractMenuPresenter implements MenuPresenter {
    protected Context appContext;
    /**
     * Stays null until setCallback is called; the event methods check for null before using it.
     */
    public MenuPresenter.Callback callback;
    protected Context context;
    /**
     * Returned by getId. Nothing shown here assigns it, so it stays 0 unless other code sets it.
     */
    public int id;

    protected LayoutInflater layoutInflater;
    private int itemLayoutRes;
    private int itemViewRes;
    public MenuBuilder menuBuilder;
    public MenuItemView menuView;
    protected LayoutInflater systemInflater;


    /**
     * Both inflated layouts use the inflater built here from this context, not the one from
     * initForMenu.
     */
    public AbstractMenuPresenter(Context context, int itemLayoutRes, int itemViewRes) {
        this.appContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.itemLayoutRes = itemLayoutRes;
        this.itemViewRes = itemViewRes;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menuBuilder) {
        this.context = context;
        this.systemInflater = LayoutInflater.from(this.context);
        this.menuBuilder = menuBuilder;
    }

    /**
     * Inflates the container only on the first call, unattached, and returns that same view on
     * every later call, whatever parent is passed.
     */
    public MenuItemView getMenuView(ViewGroup viewGroup) {
        if (this.menuView == null) {
            this.menuView = (MenuItemView) this.layoutInflater.inflate(this.itemLayoutRes, viewGroup, false);
            this.menuView.initialize(this.menuBuilder);
            updateMenuView(true);
        }
        return this.menuView;
    }

    @Override
    public void updateMenuView(boolean z) {
        ViewGroup viewGroup = (ViewGroup) this.menuView;
        if (viewGroup != null) {
            int i = 0;
            if (this.menuBuilder != null) {
                // Refreshes the items' action flags before the visible list is read.
                this.menuBuilder.flagActionItems();
                ArrayList<MenuItemImpl> items = this.menuBuilder.getVisibleItems();
                int size = items.size();
                int childIndex = 0;
                for (int index = 0; index < size; index++) {
                    MenuItemImpl menuItemImpl = items.get(index);
                    if (shouldIncludeItem(menuItemImpl)) {
                        View childAt = viewGroup.getChildAt(childIndex);
                        // getChildAt returns null past the last child, so a missing or
                        // non-bindable slot gives null here.
                        MenuItemImpl itemData = childAt instanceof MenuItemView.Bindable ? ((MenuItemView.Bindable) childAt).getItemData() : null;
                        View itemView = getItemView(menuItemImpl, childAt, viewGroup);
                        // A reused view now shows a different item, so its pressed state and
                        // drawable animations are reset to avoid a stale look.
                        if (menuItemImpl != itemData) {
                            itemView.setPressed(false);
                            itemView.jumpDrawablesToCurrentState();
                        }
                        // A freshly inflated view replaces the slot. It is detached from any old
                        // parent first, because addView rejects a view that already has a parent.
                        if (itemView != childAt) {
                            ViewGroup parent = (ViewGroup) itemView.getParent();
                            if (parent != null) {
                                parent.removeView(itemView);
                            }
                            ((ViewGroup) this.menuView).addView(itemView, childIndex);
                        }
                        childIndex++;
                    }
                }
                // With no menu, i stays 0, so every child is removed.
                i = childIndex;
            }
            // Remove leftover children; a child that is not removed is skipped.
            while (i < viewGroup.getChildCount()) {
                // On a removal the next child shifts into index i, so i only advances when
                // removeItemView keeps the child.
                if (!removeItemView(viewGroup, i)) {
                    i++;
                }
            }
        }
    }

    /**
     * The default removes the child and reports true. A subclass can return false to keep a child
     * in place.
     */
    protected boolean removeItemView(ViewGroup viewGroup, int i) {
        viewGroup.removeViewAt(i);
        return true;
    }

    @Override
    public final void setCallback(MenuPresenter.Callback callback) {
        this.callback = callback;
    }

    /**
     * Reuses the given view when it is bindable; otherwise it inflates the item layout, which must
     * implement Bindable or the cast fails.
     */
    public View getItemView(MenuItemImpl menuItemImpl, View view, ViewGroup viewGroup) {
        MenuItemView.Bindable bindable;
        if (view instanceof MenuItemView.Bindable) {
            bindable = (MenuItemView.Bindable) view;
        } else {
            bindable = (MenuItemView.Bindable) this.layoutInflater.inflate(this.itemViewRes, viewGroup, false);
        }
        bindItemView(menuItemImpl, bindable);
        return (View) bindable;
    }

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean z) {
        if (this.callback != null) {
            this.callback.onCloseMenu(menuBuilder, z);
        }
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder) {
        if (this.callback != null) {
            return this.callback.onOpenSubMenu(subMenuBuilder);
        }
        return false;
    }

    @Override
    public final int getId() {
        return this.id;
    }

    public abstract void bindItemView(MenuItemImpl menuItemImpl, MenuItemView.Bindable bindable);

    /**
     * By default every visible item gets a view; subclasses can filter.
     */
    public boolean shouldIncludeItem(MenuItemImpl menuItemImpl) {
        return true;
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public final boolean expandItemActionView(MenuItemImpl menuItemImpl) {
        return false;
    }

    @Override
    public final boolean collapseItemActionView(MenuItemImpl menuItemImpl) {
        return false;
    }
}
