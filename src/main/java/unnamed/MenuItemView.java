/*
 * Adds initialize(MenuBuilder) to MenuView; nested Bindable covers a view bound to one
 * MenuItemImpl that reports whether it prefers condensed titles.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

public interface MenuItemView extends MenuView {

    interface Bindable {

        void setItemData(MenuItemImpl data);

        boolean prefersCondensedTitle();

        MenuItemImpl getItemData();
    }

    void initialize(MenuBuilder menu);
}
