package unnamed;

import dagger.android.AndroidInjector;

/**
 * Declares nothing of its own beyond AndroidInjector, and its builder adds nothing to AndroidInjector.Factory.
 */
public interface FragmentSubcomponent extends AndroidInjector {
    interface FragmentSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
