package unnamed;

import com.dorvalin.freshcaller.network.NetworkManager;

/**
 * Produces SearchViewModel instances. The constructor is private, so the factory is built only
 * through create().
 */
public final class SyncFactory implements djt {
    private final dty<SchedulerProvider> schedulerProvider;
    private final dty<NetworkManager> networkManagerProvider;
    private final dty<ConversationsWithCountUseCase> syncProvider;

    private SyncFactory(
        dty<SchedulerProvider> schedulerProvider,
        dty<NetworkManager> networkManagerProvider,
        dty<ConversationsWithCountUseCase> syncProvider
    ) {
        this.schedulerProvider = schedulerProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.syncProvider = syncProvider;
    }

    @Override
    public final Object a() {
        // The arguments go by position: scheduler, network manager, then the
        // ConversationsWithCountUseCase, matching SearchViewModel's constructor.
        return new SearchViewModel(
            schedulerProvider.a(),
            networkManagerProvider.a(),
            syncProvider.a()
        );
    }

    public static SyncFactory create(
        dty<SchedulerProvider> schedulerProvider,
        dty<NetworkManager> networkManagerProvider,
        dty<ConversationsWithCountUseCase> syncProvider
    ) {
        return new SyncFactory(schedulerProvider, networkManagerProvider, syncProvider);
    }
}
