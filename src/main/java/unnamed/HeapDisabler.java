/*
 * Process-wide switch that turns tracking off. The first call to disableOnError logs the cause,
 * flushes the registered sink, and then sets the disabled flag that HeapStateImpl reports.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public  final class HeapDisabler {
    private static final AtomicBoolean disabling = new AtomicBoolean(false);

    private static volatile boolean disabled = false;

    private static EventSink sink;

    public static void setSink(EventSink sink) {
        HeapDisabler.sink = sink;
    }

    public static boolean isDisabled() {
        return disabled;
    }

    public static void disableOnError(Throwable t) {
        try {
            // compareAndSet lets only the first caller through. Later or concurrent calls return
            // at once, even before disabled is set.
            if (!disabling.compareAndSet(false, true)) {
                return;
            }

            Log.e("Heap", "Disabling Heap due to unhandled exception/error:\n" +
                    Log.getStackTraceString(t));

            try {
                if (sink != null) {
                    sink.flush();
                }
            } finally {
                // Set in finally so a failing flush still disables. Any other throwable is
                // swallowed, except ThreadDeath.
                disabled = true;
            }
        } catch (ThreadDeath td) {
            throw td;
        } catch (Throwable ignored) {}
    }
}
