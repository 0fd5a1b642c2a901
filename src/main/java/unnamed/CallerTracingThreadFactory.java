/*
 * Creates threads whose failures are reported together with the stack of the code that created the
 * thread, which the worker thread's own trace does not show.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.ThreadFactory;

public final class CallerTracingThreadFactory implements ThreadFactory {
    public CallerTracingThreadFactory() {}

    @Override
    public final Thread newThread(final Runnable runnable) {
        final StackTraceElement[] fullCallerStackTrace = Thread.currentThread().getStackTrace();
        final StackTraceElement[] childStackTrace =
            Arrays.copyOfRange(fullCallerStackTrace, 1, fullCallerStackTrace.length);

        return new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    HeapAssert.failWithTrace(e, childStackTrace);
                } catch (Error e) {
                    HeapAssert.failWithTrace(e, childStackTrace);
                    throw e;
                }
            }
        });
    }
}
