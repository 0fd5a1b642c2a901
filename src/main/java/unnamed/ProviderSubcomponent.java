package unnamed;

import dagger.android.AndroidInjector;

/**
 * Empty extension of AndroidInjector, with an equally empty builder extending AndroidInjector.Factory.
 */
public interface ProviderSubcomponent extends AndroidInjector {
    interface ProviderSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
