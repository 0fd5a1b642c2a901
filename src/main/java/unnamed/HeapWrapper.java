package unnamed;

import android.content.Context;

import com.heapanalytics.android.internal.HeapImpl;

import java.util.Map;

/**
 * Each overload forwards its arguments unchanged to HeapImpl: init, identify, addUserProperties.
 */
public final class HeapWrapper {
    public static void initialize(Context context, String id) {
        HeapImpl.init(context, id);
    }

    public static void initialize(String id) {
        HeapImpl.identify(id);
    }

    public static void initialize(Map<String, String> map) {
        HeapImpl.addUserProperties(map);
    }
}
