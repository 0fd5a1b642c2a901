/*
 * Reads Android system properties through reflection on android.os.SystemProperties. If the class
 * or method can't be found or invoked, it logs a warning and returns the caller's default.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SystemProperties {
    public static boolean getBoolean(String key, boolean def) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            // The class and the method are looked up again on every call; nothing is cached.
            Method get = props.getDeclaredMethod("getBoolean", String.class, Boolean.TYPE);
            return (boolean) get.invoke(null, key, def);
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException e) {
            Log.w("Heap", "Failed to override system property: " + key, e);
            return def;
        }
    }

    public static String get(String key, String def) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getDeclaredMethod("get", String.class, String.class);
            String ret = (String) get.invoke(null, key, def);
            // A null or empty property value is treated as unset and replaced by def.
            if (ret == null || ret.length() == 0) return def;
            return ret;
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException e) {
            Log.w("Heap", "Failed to override system property: " + key, e);
            return def;
        }
    }
}
