/*
 * Supplies long values on demand; SequencedTimestamp and TimestampBuffer take one as their id
 * source.
 */
package unnamed;

public interface LongSource {
    long nextLong();
}
