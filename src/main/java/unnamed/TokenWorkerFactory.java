package unnamed;

import android.app.Application;

import com.dorvalin.freshconnect.notification.MessagesNotificationManager;

public final class TokenWorkerFactory implements djt {
    private final dty<MessagesNotificationManager> managerProvider;
    private final dty<Application> applicationProvider;
    private final dty<ConversationSelection> tokenProvider;
    private final dty<ToggleState> registrarProvider;

    public TokenWorkerFactory(
        dty<MessagesNotificationManager> managerProvider,
        dty<Application> applicationProvider,
        dty<ConversationSelection> tokenProvider,
        dty<ToggleState> registrarProvider
    ) {
        this.managerProvider = managerProvider;
        this.applicationProvider = applicationProvider;
        this.tokenProvider = tokenProvider;
        this.registrarProvider = registrarProvider;
    }

    @Override
    public final Object a() {
        // Each call returns a new PushNotificationHandler. The four arguments are positional and
        // must follow its constructor order, not the field names.
        return new PushNotificationHandler(
            managerProvider.a(),
            applicationProvider.a(),
            tokenProvider.a(),
            registrarProvider.a()
        );
    }
}
