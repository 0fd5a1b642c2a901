package unnamed;

import dagger.android.AndroidInjector;

/**
 * Declares no members; both it and its builder only extend AndroidInjector types.
 */
public interface ReceiverSubcomponent extends AndroidInjector {
    interface ReceiverSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
