package unnamed;

import dagger.android.AndroidInjector;

/**
 * Adds no members to AndroidInjector, and its builder adds none to AndroidInjector.Factory.
 */
public interface ChatSubcomponent extends AndroidInjector {
    interface ChatSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
