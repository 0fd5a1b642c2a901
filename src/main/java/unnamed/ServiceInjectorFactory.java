package unnamed;

import android.app.Application;

import dagger.android.DispatchingAndroidInjector;

/**
 * Creates an AuthSessionManager and then sets its androidInjector field. That is why it holds nine
 * dty fields, one more than the constructor takes.
 */
public final class ServiceInjectorFactory implements djt {
    private final dty<Application> applicationProvider;
    private final dty<TokenRepository> repositoryProvider;
    private final dty<AppPreferences> analyticsProvider;
    private final dty<UserComponent.UserComponentBuilder> builderProvider;
    private final dty<ReadStateRepository> notificationProvider;
    private final dty<SchedulerProvider> schedulerProvider;
    private final dty<ConversationActions> workerProvider;
    private final dty<RequestService> settingsProvider;
    private final dty<DispatchingAndroidInjector<Object>> injectorProvider;

    public ServiceInjectorFactory(
        dty<Application> applicationProvider,
        dty<TokenRepository> repositoryProvider,
        dty<AppPreferences> analyticsProvider,
        dty<UserComponent.UserComponentBuilder> builderProvider,
        dty<ReadStateRepository> notificationProvider,
        dty<SchedulerProvider> schedulerProvider,
        dty<ConversationActions> workerProvider,
        dty<RequestService> settingsProvider,
        dty<DispatchingAndroidInjector<Object>> injectorProvider
    ) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.builderProvider = builderProvider;
        this.notificationProvider = notificationProvider;
        this.schedulerProvider = schedulerProvider;
        this.workerProvider = workerProvider;
        this.settingsProvider = settingsProvider;
        this.injectorProvider = injectorProvider;
    }

    @Override
    public final Object a() {
        AuthSessionManager instance = new AuthSessionManager(
            applicationProvider.a(),
            repositoryProvider.a(),
            analyticsProvider.a(),
            builderProvider.a(),
            notificationProvider.a(),
            schedulerProvider.a(),
            workerProvider.a(),
            settingsProvider.a()
        );
        // This is set only after construction, so AuthSessionManager's constructor runs before the
        // field is filled and cannot use the injector. It has to be assigned before the instance
        // is returned.
        instance.androidInjector = injectorProvider.a();
        return instance;
    }
}
