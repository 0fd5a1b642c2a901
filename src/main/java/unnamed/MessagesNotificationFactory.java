/*
 * Supplies a MessagesNotificationManager, building a new one on each get() call from five
 * providers whose values are fetched at that moment, so nothing is shared between calls by this
 * factory itself.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;
import android.app.NotificationManager;

import com.dorvalin.freshconnect.notification.MessagesNotificationManager;

/**
 * Builds a MessagesNotificationManager. The platform NotificationManager arrives through its own
 * Provider field rather than being looked up here from the Application.
 */
public final class MessagesNotificationFactory implements Factory {
    private final Provider<Application> applicationProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<NotificationsDependencies> channelProvider;
    private final Provider<UpdateConversationFromRequestUseCase> settingsProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Stores the five providers without calling them, so an unavailable dependency surfaces only
     * when get() runs.
     */
    public MessagesNotificationFactory(
        Provider<Application> applicationProvider,
        Provider<NotificationManager> notificationManagerProvider,
        Provider<NotificationsDependencies> channelProvider,
        Provider<UpdateConversationFromRequestUseCase> settingsProvider,
        Provider<SchedulerProvider> schedulerProvider
    ) {
        this.applicationProvider = applicationProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.channelProvider = channelProvider;
        this.settingsProvider = settingsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        // Order is Application, NotificationManager, the NotificationsDependencies from
        // channelProvider, the UpdateConversationFromRequestUseCase from settingsProvider, then
        // the SchedulerProvider; it must match MessagesNotificationManager's constructor by
        // position.
        return new MessagesNotificationManager(
            applicationProvider.get(),
            notificationManagerProvider.get(),
            channelProvider.get(),
            settingsProvider.get(),
            schedulerProvider.get()
        );
    }
}
