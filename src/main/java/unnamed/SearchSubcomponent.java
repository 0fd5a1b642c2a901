package unnamed;

import dagger.android.AndroidInjector;

/**
 * Empty extension of AndroidInjector; the nested builder only extends AndroidInjector.Factory.
 */
public interface SearchSubcomponent extends AndroidInjector {
    interface SearchSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
