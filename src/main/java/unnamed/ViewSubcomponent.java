package unnamed;

import dagger.android.AndroidInjector;

/**
 * No members of its own; both types merely extend AndroidInjector interfaces.
 */
public interface ViewSubcomponent extends AndroidInjector {
    interface ViewSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
