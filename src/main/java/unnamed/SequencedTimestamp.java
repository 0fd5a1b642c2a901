/*
 * Holds the time of the latest stamp call together with a fresh id from the LongSource. sequence
 * stays -1 until stamp runs.
 */
package unnamed;

public final class SequencedTimestamp {
    TimingEvent timestamp;
    String label;
    long sequence = -1;
    private final LongSource idSource;

    public SequencedTimestamp(LongSource idSource) {
        this.idSource = idSource;
    }

    public final void stamp() {
        this.timestamp = (TimingEvent) ProtoUtil.toTimestamp(
                System.currentTimeMillis()).build();

        this.sequence = idSource.nextLong();
    }
}
