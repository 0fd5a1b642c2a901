/*
 * Builds a new PushNotificationHandler on each get() call from four providers, including the
 * MessagesNotificationManager type that MessagesNotificationFactory constructs.
 */
package unnamed;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dorvalin.freshconnect.notification.MessagesNotificationManager;

public final class TokenWorkerFactory implements Factory {
    private final Provider<MessagesNotificationManager> managerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ConversationSelection> tokenProvider;
    private final Provider<ToggleState> registrarProvider;

    public TokenWorkerFactory(
        Provider<MessagesNotificationManager> managerProvider,
        Provider<Application> applicationProvider,
        Provider<ConversationSelection> tokenProvider,
        Provider<ToggleState> registrarProvider
    ) {
        this.managerProvider = managerProvider;
        this.applicationProvider = applicationProvider;
        this.tokenProvider = tokenProvider;
        this.registrarProvider = registrarProvider;
    }

    @Override
    public final Object get() {
        // Arguments go by position: MessagesNotificationManager, Application, the
        // ConversationSelection held in tokenProvider, then the ToggleState held in
        // registrarProvider; keep this order in step with PushNotificationHandler's constructor.
        return new PushNotificationHandler(
            managerProvider.get(),
            applicationProvider.get(),
            tokenProvider.get(),
            registrarProvider.get()
        );
    }
}
