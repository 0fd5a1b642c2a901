package unnamed;

import dagger.android.AndroidInjector;

/**
 * Declares nothing beyond AndroidInjector, and its builder declares nothing beyond AndroidInjector.Factory.
 */
public interface SettingsSubcomponent extends AndroidInjector {
    interface SettingsSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
