/*
 * Produces random non-negative longs.
 */
package unnamed;

import java.util.Random;

public final class RandomLongGenerator implements LongSource {
    private final Random random = new Random();
    private final long maxValue = 9007199254740991L;

    @Override
    public final long nextLong() {
        // The mask keeps the low 53 bits, so results lie between 0 and 9007199254740991.
        return random.nextLong() & maxValue;
    }
}
