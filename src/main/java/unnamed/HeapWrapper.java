package unnamed;

import android.content.Context;

import com.heapanalytics.android.internal.HeapImpl;

import java.util.Map;

/**
 * Each overload forwards its arguments unchanged to the matching HeapImpl.a overload.
 */
public final class HeapWrapper {
    public static void initialize(Context context, String id) {
        HeapImpl.a(context, id);
    }

    public static void initialize(String id) {
        HeapImpl.a(id);
    }

    public static void initialize(Map<String, String> map) {
        HeapImpl.a(map);
    }
}
