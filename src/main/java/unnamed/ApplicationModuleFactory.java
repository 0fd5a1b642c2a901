package unnamed;

import android.app.Application;

public final class ApplicationModuleFactory implements djt {
    private final dty<Application> applicationProvider;
    private final dty<UsersRepository> userProvider;
    private final dty<AppPreferences> analyticsProvider;
    private final dty<SchedulerProvider> schedulerProvider;

    public ApplicationModuleFactory(
        dty<Application> applicationProvider,
        dty<UsersRepository> userProvider,
        dty<AppPreferences> analyticsProvider,
        dty<SchedulerProvider> schedulerProvider
    ) {
        this.applicationProvider = applicationProvider;
        this.userProvider = userProvider;
        this.analyticsProvider = analyticsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Each call builds a new AccountStateStore. The four arguments are positional, so their order
     * must follow its constructor, whatever the field names say.
     */
    @Override
    public final Object a() {
        return new AccountStateStore(
            applicationProvider.a(),
            userProvider.a(),
            analyticsProvider.a(),
            schedulerProvider.a()
        );
    }
}
