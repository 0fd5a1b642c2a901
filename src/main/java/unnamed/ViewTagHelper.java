package unnamed;

import android.view.View;

public final class ViewTagHelper {

	public static ImageRequestManager getTag(View v) {
		// Whatever vu.a returns is cast here. Any other type throws ClassCastException, while null
		// passes through.
		return (ImageRequestManager) vu.a(v);
	}

}
