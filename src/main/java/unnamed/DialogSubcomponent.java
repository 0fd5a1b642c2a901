package unnamed;

import dagger.android.AndroidInjector;

/**
 * Only extends AndroidInjector, and its builder only extends AndroidInjector.Factory.
 */
public interface DialogSubcomponent extends AndroidInjector {
    interface DialogSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
