/*
 * Logs each event at debug level and passes it on to an optional delegate. With the no-argument
 * constructor, accept only logs and flush does nothing.
 */
package unnamed;

import android.util.Log;

public final class PersistLogger implements EventSink {
    private final String tag;
    private final EventSink delegate;

    public PersistLogger() {
        this(null);
    }

    public PersistLogger(EventSink delegate) {
        this.tag = "HeapPersist";
        this.delegate = delegate;
    }

    @Override
    public final void accept(UserEvents.EventRecord event) {
        Log.d(tag, "Saw event: " + event);
        if (delegate != null) {
            delegate.accept(event);
        }
    }

    @Override
    public final void flush() {
        if (delegate != null) {
            delegate.flush();
        }
    }
}
