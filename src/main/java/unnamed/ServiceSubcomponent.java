/*
 * Extends AndroidInjector with a nested builder extending AndroidInjector.Factory; neither adds
 * members.
 */
package unnamed;

import dagger.android.AndroidInjector;

public interface ServiceSubcomponent extends AndroidInjector {
    interface ServiceSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
