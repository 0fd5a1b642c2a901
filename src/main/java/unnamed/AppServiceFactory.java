/*
 * Builds a new ConnectivityNetworkManager on every get call. The application and the scheduler
 * provider are fetched from their providers at that moment, so each result is a separate object.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;

public final class AppServiceFactory implements Factory {
    private final Provider<Application> applicationProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    public AppServiceFactory(Provider<Application> provider, Provider<SchedulerProvider> provider2) {
        this.applicationProvider = provider;
        this.schedulerProvider = provider2;
    }

    @Override
    public final Object get() {
        return new ConnectivityNetworkManager(this.applicationProvider.get(), this.schedulerProvider.get());
    }
}
