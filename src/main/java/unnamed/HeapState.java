/*
 * Global tracking state: whether setup has finished and whether tracking has been turned off.
 */
package unnamed;

public interface HeapState {
    void markInitialized();

    boolean isInitialized();

    boolean isDisabled();
}
