package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Factory to create Menu and MenuItem instances.
 */
public final class av {

	public static Menu a(Context context, gn supportMenu) {
		return new aw(context, supportMenu);
	}

	/**
	 * From API 16 on this builds an aq; older releases get an ap from the same arguments.
	 */
	public static MenuItem a(Context context, go_2 supportMenuItem) {
		if (Build.VERSION.SDK_INT >= 16) {
			return new aq(context, supportMenuItem);
		}
		return new ap(context, supportMenuItem);
	}

}
