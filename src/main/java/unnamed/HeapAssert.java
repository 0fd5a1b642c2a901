/*
 * Assertion helpers that raise AssertionError with a stack trace only when Java assertions are
 * enabled. Otherwise each method does nothing, apart from notNull returning its argument.
 */
package unnamed;

import android.util.Log;

public class HeapAssert {
  public static void failWith(Throwable throwable) {
    assert false : "HeapAssert.fail() with throwable: " + Log.getStackTraceString(throwable);
  }

  public static void failWithTrace(Throwable e, StackTraceElement[] stackTrace) {
    Throwable t = new Throwable();
    t.setStackTrace(stackTrace);
    assert false : "HeapAssert.fail() with throwable: "
        + Log.getStackTraceString(e)
        + "in thread " + Thread.currentThread()
        + " created at: "
        + formatStackTrace(t);
  }

  /**
   * Returns x unchanged, even when it is null and assertions are off.
   */
  public static <T> T notNull(T x) {
    assert null != x : "HeapAssert.notNull() failure: " + currentStackTrace();
    return x;
  }

  public static void check(boolean x) {
    assert x : "HeapAssert.is() failure: " + currentStackTrace();
  }

  private static String currentStackTrace() {
    return formatStackTrace(new Throwable());
  }

  private static String formatStackTrace(Throwable t) {
    final String exceptionString = Log.getStackTraceString(t);

    // Cuts the first line, the bare Throwable header, leaving only the frames.
    return exceptionString.substring(exceptionString.indexOf('\n'));
  }
}
