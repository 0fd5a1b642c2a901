/*
 * Builds a new AccountStateStore on each get() call from four Provider fields, asking each one for
 * its value at that moment.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;

public final class ApplicationModuleFactory implements Factory {
    private final Provider<Application> applicationProvider;
    private final Provider<MentionApi> userProvider;
    private final Provider<AppPreferences> analyticsProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    public ApplicationModuleFactory(
        Provider<Application> applicationProvider,
        Provider<MentionApi> userProvider,
        Provider<AppPreferences> analyticsProvider,
        Provider<SchedulerProvider> schedulerProvider
    ) {
        this.applicationProvider = applicationProvider;
        this.userProvider = userProvider;
        this.analyticsProvider = analyticsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        // Arguments go by position: the Application, then the MentionApi held in userProvider, the
        // AppPreferences held in analyticsProvider, then the SchedulerProvider; any reordering
        // must follow AccountStateStore's constructor.
        return new AccountStateStore(
            applicationProvider.get(),
            userProvider.get(),
            analyticsProvider.get(),
            schedulerProvider.get()
        );
    }
}
