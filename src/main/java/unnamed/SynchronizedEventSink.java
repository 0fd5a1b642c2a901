/*
 * Serializes calls to a delegate sink by locking on this wrapper, so a flush cannot interleave
 * with an accept made through the same wrapper.
 */
package unnamed;

public final class SynchronizedEventSink implements EventSink {
    private EventSink delegate;

    public SynchronizedEventSink(EventSink delegate) {
        this.delegate = delegate;
    }

    @Override
    public final synchronized void accept(UserEvents.EventRecord event) {
        delegate.accept(event);
    }

    @Override
    public final synchronized void flush() {
        if (delegate != null) {
            delegate.flush();
        }
    }
}
