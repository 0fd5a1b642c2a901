package unnamed;

import android.view.View;
import com.bumptech.glide.Glide;

public final class ViewTagHelper {

	public static ImageRequestManager getTag(View v) {
		// Whatever Glide.with returns is cast here. Any other type throws ClassCastException, while null
		// passes through.
		return (ImageRequestManager) Glide.with(v);
	}

}
