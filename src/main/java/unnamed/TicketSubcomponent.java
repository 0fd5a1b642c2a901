package unnamed;

import dagger.android.AndroidInjector;

/**
 * Only extends AndroidInjector; its builder only extends AndroidInjector.Factory, adding nothing.
 */
public interface TicketSubcomponent extends AndroidInjector {
    interface TicketSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
