package unnamed;

import dagger.android.AndroidInjector;

/**
 * Adds nothing to AndroidInjector, and its builder adds nothing to AndroidInjector.Factory.
 */
public interface BroadcastSubcomponent extends AndroidInjector {
    interface BroadcastSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
