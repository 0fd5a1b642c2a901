package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.core.internal.view.SupportMenu;
import androidx.core.internal.view.SupportMenuItem;

/**
 * Factory to create Menu and MenuItem instances.
 */
public final class av {

	public static Menu a(Context context, SupportMenu supportMenu) {
		return new MenuWrapperICS(context, supportMenu);
	}

	/**
	 * appcompat 1.2.0 wraps items the same way on every API level, so both branches build a
	 * MenuItemWrapperICS.
	 */
	public static MenuItem a(Context context, SupportMenuItem supportMenuItem) {
		if (Build.VERSION.SDK_INT >= 16) {
			return new MenuItemWrapperICS(context, supportMenuItem);
		}
		return new MenuItemWrapperICS(context, supportMenuItem);
	}

}
