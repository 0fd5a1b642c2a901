package unnamed;

import com.dorvalin.freshcaller.network.NetworkManager;

/**
 * Produces DirectConversationViewModel instances. The private constructor leaves create() as the
 * only way to build this factory.
 */
public final class CallFactory implements djt {
    private final dty<SchedulerProvider> schedulerProvider;
    private final dty<NetworkManager> networkManagerProvider;
    private final dty<ConversationRepository> sessionProvider;
    private final dty<SyncFirstConversationPageUnfilteredUseCase> callRepositoryProvider;

    private CallFactory(
        dty<SchedulerProvider> schedulerProvider,
        dty<NetworkManager> networkManagerProvider,
        dty<ConversationRepository> sessionProvider,
        dty<SyncFirstConversationPageUnfilteredUseCase> callRepositoryProvider
    ) {
        this.schedulerProvider = schedulerProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.sessionProvider = sessionProvider;
        this.callRepositoryProvider = callRepositoryProvider;
    }

    @Override
    public final Object a() {
        // Arguments are positional and must keep the DirectConversationViewModel constructor's
        // order. Go by the declared types rather than the field names.
        return new DirectConversationViewModel(
            schedulerProvider.a(),
            networkManagerProvider.a(),
            sessionProvider.a(),
            callRepositoryProvider.a()
        );
    }

    public static CallFactory create(
        dty<SchedulerProvider> schedulerProvider,
        dty<NetworkManager> networkManagerProvider,
        dty<ConversationRepository> sessionProvider,
        dty<SyncFirstConversationPageUnfilteredUseCase> callRepositoryProvider
    ) {
        return new CallFactory(schedulerProvider, networkManagerProvider, sessionProvider, callRepositoryProvider);
    }
}
