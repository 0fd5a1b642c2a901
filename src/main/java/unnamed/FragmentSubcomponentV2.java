package unnamed;

import dagger.android.AndroidInjector;

/**
 * Declares nothing beyond AndroidInjector, and its builder nothing beyond AndroidInjector.Factory.
 */
public interface FragmentSubcomponentV2 extends AndroidInjector {
    interface FragmentSubcomponentV2Builder extends AndroidInjector.Factory {
    }
}
