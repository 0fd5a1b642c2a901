package unnamed;

import dagger.android.AndroidInjector;

/**
 * No members of its own. Both the interface and its builder only extend AndroidInjector.
 */
public interface ContactSubcomponent extends AndroidInjector {
    interface ContactSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
