package unnamed;

import android.content.Context;

/**
 * Source of connectivity states for one context; implementations differ by API level.
 */
public interface NetworkStrategy {
    Observable2<Connectivity> observe(Context context);
}
