package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Bindable views take their data as a MenuItemImpl.
 */
public interface MenuItemView {

    interface Bindable {

        void setItemData(MenuItemImpl data);

        boolean prefersCondensedTitle();

        MenuItemImpl getItemData();
    }

    void initialize(MenuBuilder menu);
}
