package unnamed;

import android.app.Application;
import android.app.NotificationManager;

import com.dorvalin.freshconnect.notification.MessagesNotificationManager;

/**
 * Builds a MessagesNotificationManager. The platform NotificationManager arrives through its own
 * dty field rather than being looked up here from the Application.
 */
public final class MessagesNotificationFactory implements djt {
    private final dty<Application> applicationProvider;
    private final dty<NotificationManager> notificationManagerProvider;
    private final dty<NotificationsDependencies> channelProvider;
    private final dty<UpdateConversationFromRequestUseCase> settingsProvider;
    private final dty<SchedulerProvider> schedulerProvider;

    public MessagesNotificationFactory(
        dty<Application> applicationProvider,
        dty<NotificationManager> notificationManagerProvider,
        dty<NotificationsDependencies> channelProvider,
        dty<UpdateConversationFromRequestUseCase> settingsProvider,
        dty<SchedulerProvider> schedulerProvider
    ) {
        this.applicationProvider = applicationProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.channelProvider = channelProvider;
        this.settingsProvider = settingsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * This method keeps no instance, so each call returns a new MessagesNotificationManager built
     * from the five fields in constructor order.
     */
    @Override
    public final Object a() {
        return new MessagesNotificationManager(
            applicationProvider.a(),
            notificationManagerProvider.a(),
            channelProvider.a(),
            settingsProvider.a(),
            schedulerProvider.a()
        );
    }
}
