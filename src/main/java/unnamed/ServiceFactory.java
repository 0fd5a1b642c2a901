/*
 * Builds a new EventBusImpl on each get call with the scheduler provider fetched at that moment.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory {
    private final Provider<SchedulerProvider> schedulerProvider;

    public ServiceFactory(Provider<SchedulerProvider> schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        return new EventBusImpl(this.schedulerProvider.get());
    }
}
