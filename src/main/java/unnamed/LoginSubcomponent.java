package unnamed;

import dagger.android.AndroidInjector;

/**
 * No members beyond AndroidInjector, and its builder has none beyond AndroidInjector.Factory.
 */
public interface LoginSubcomponent extends AndroidInjector {
    interface LoginSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
