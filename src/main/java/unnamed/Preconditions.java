/*
 * Throws IllegalArgumentException with the given message when the checked reference is null.
 */
package unnamed;

public final class Preconditions {
    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
