/*
 * Returns a Looper's MessageQueue: through the public getQueue on API 23 and later, and before
 * that by reading the private mQueue field reflectively.
 */
package unnamed;

import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;

import java.lang.reflect.Field;

public final class LooperQueues {
    public static MessageQueue getMessageQueue(Looper looper) {
        if (Build.VERSION.SDK_INT >= 23) {
            return looper.getQueue();
        }
        // Callers get null if the field is absent, inaccessible or not a MessageQueue.
        try {
            Field queueField = Looper.class.getDeclaredField("mQueue");
            queueField.setAccessible(true);
            return (MessageQueue) queueField.get(looper);
        } catch (ReflectiveOperationException e) {
            return null;
        } catch (ClassCastException e2) {
            return null;
        }
    }
}
