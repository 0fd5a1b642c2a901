/*
 * Singleton whose initialized flag is set by markInitialized and never cleared. The disabled state
 * is read from HeapDisabler rather than stored here.
 */
package unnamed;

public final class HeapStateImpl implements HeapState {
    public static final HeapStateImpl INSTANCE = new HeapStateImpl();

    private HeapStateImpl() {}

    private boolean initialized = false;

    @Override
    public final void markInitialized() {
        initialized = true;
    }

    @Override
    public final boolean isInitialized() {
        return initialized;
    }

    @Override
    public final boolean isDisabled() {
        return HeapDisabler.isDisabled();
    }
}
