/*
 * Holds a timing payload with a sequence number; sequence is -1 until something assigns it.
 */
package unnamed;

public final class TimestampBuffer {
    TimingEvent payload;
    final LongSource idSource;
    long sequence = -1L;

    public TimestampBuffer(LongSource idSource) {
        this.idSource = idSource;
    }
}
