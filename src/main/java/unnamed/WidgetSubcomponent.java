package unnamed;

import dagger.android.AndroidInjector;

/**
 * Adds nothing to AndroidInjector, and its builder adds nothing to AndroidInjector.Factory.
 */
public interface WidgetSubcomponent extends AndroidInjector {
    interface WidgetSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
