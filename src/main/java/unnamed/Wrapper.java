/*
 * Holds the object it wraps. Passing null to the constructor throws IllegalArgumentException, so
 * wrapped is never null.
 */
package unnamed;

public class Wrapper<T> {
    public final T wrapped;

    Wrapper(T t) {
        if (t != null) {
            this.wrapped = t;
            return;
        }
        throw new IllegalArgumentException("Wrapped Object can not be null.");
    }
}
