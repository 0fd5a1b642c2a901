/*
 * Helpers that turn epoch milliseconds into a TimingEvent builder and Base64-encode a protobuf
 * message.
 */
package unnamed;

import com.google.protobuf.MessageLite;
import android.util.Base64;

public final class ProtoUtil {
    static TimingEvent.Builder toTimestamp(long timeMillis) {
        // Splits the value into whole seconds and leftover nanoseconds. For example, 1234567 ms
        // gives timestamp 1234 and count 567000000.
        long nanos = (timeMillis % 1000) * 1000000;

        return TimingEvent.newBuilder()
                .setTimestamp(timeMillis / 1000)
                .setCount((int) nanos);
    }

    public static <T extends MessageLite> String encodeToBase64(T message) {
        return Base64.encodeToString(HeapAssert.notNull(message).toByteArray(), 0);
    }
}
