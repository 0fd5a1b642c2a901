/*
 * Builds an AuthSessionManager in two steps: construct it from eight providers, then assign
 * androidInjector from the ninth before handing it out. Each get() repeats both steps for a new
 * instance.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;

import dagger.android.DispatchingAndroidInjector;

/**
 * Creates an AuthSessionManager and then sets its androidInjector field. That is why it holds nine
 * Provider fields, one more than the constructor takes.
 */
public final class ServiceInjectorFactory implements Factory {
    private final Provider<Application> applicationProvider;
    private final Provider<TokenRepository> repositoryProvider;
    private final Provider<AppPreferences> analyticsProvider;
    /**
     * Supplies a UserComponent.UserComponentBuilder, the fourth constructor argument.
     */
    private final Provider<UserComponent.UserComponentBuilder> builderProvider;
    private final Provider<ReadStateRepository> notificationProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    /**
     * Supplies the ConversationActions, the seventh constructor argument.
     */
    private final Provider<ConversationActions> workerProvider;
    private final Provider<RequestService> settingsProvider;
    private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

    public ServiceInjectorFactory(
        Provider<Application> applicationProvider,
        Provider<TokenRepository> repositoryProvider,
        Provider<AppPreferences> analyticsProvider,
        Provider<UserComponent.UserComponentBuilder> builderProvider,
        Provider<ReadStateRepository> notificationProvider,
        Provider<SchedulerProvider> schedulerProvider,
        Provider<ConversationActions> workerProvider,
        Provider<RequestService> settingsProvider,
        Provider<DispatchingAndroidInjector<Object>> injectorProvider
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
    public final Object get() {
        // All eight constructor providers are called before the object exists, in field order, so
        // a failure in any of them means no instance is created.
        AuthSessionManager instance = new AuthSessionManager(
            applicationProvider.get(),
            repositoryProvider.get(),
            analyticsProvider.get(),
            builderProvider.get(),
            notificationProvider.get(),
            schedulerProvider.get(),
            workerProvider.get(),
            settingsProvider.get()
        );
        // Runs after the constructor returns, so AuthSessionManager's constructor still sees
        // androidInjector without this value and cannot rely on it.
        instance.androidInjector = injectorProvider.get();
        // The caller receives the instance only once the injector is set.
        return instance;
    }
}
