/*
 * Hands out wrappers for a menu's items and submenus, keeping one wrapper per source object so
 * that repeated calls return the same instance. Each cache is created on first use. An item or
 * submenu that is not of the support type is returned unchanged and never cached.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.collection.ArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

import java.util.Map;

abstract class AbstractMenuWrapper<T> extends Wrapper<T> {
    final Context context;

    /**
     * Built on the first wrapMenuItem call that receives a support item, and stays null until
     * then.
     */
    Map<SupportMenuItem, MenuItem> menuItemCache;

    Map<SupportSubMenu, SubMenu> subMenuCache;

    AbstractMenuWrapper(Context context, T t) {
        super(t);
        this.context = context;
    }

    final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
            if (this.menuItemCache == null) {
                this.menuItemCache = new ArrayMap();
            }
            // On a hit the stored wrapper is returned. On a miss a new one is built and stored, so
            // the next call for the same item returns it.
            MenuItem menuItem2 = this.menuItemCache.get(menuItem);
            if (menuItem2 != null) {
                return menuItem2;
            }
            menuItem2 = av.a(this.context, supportMenuItem);
            this.menuItemCache.put(supportMenuItem, menuItem2);
            return menuItem2;
        } else {
            return menuItem;
        }
    }

    /**
     * Works like wrapMenuItem, but misses create a SubMenuWrapper.
     */
    final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (!(subMenu instanceof SupportSubMenu)) {
            return subMenu;
        }
        SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
        if (this.subMenuCache == null) {
            this.subMenuCache = new ArrayMap();
        }
        SubMenu subMenu2 = this.subMenuCache.get(supportSubMenu);
        if (subMenu2 != null) {
            return subMenu2;
        }
        SubMenuWrapper wrapper = new SubMenuWrapper(this.context, supportSubMenu);
        this.subMenuCache.put(supportSubMenu, wrapper);
        return wrapper;
    }
}
