package unnamed;

import com.dorvalin.freshcaller.network.NetworkManager;

public final class CallLogFactory implements djt {
    private final dty<SchedulerProvider> schedulerProvider;
    private final dty<NetworkManager> networkManagerProvider;
    private final dty<AccountRepository> chatRepositoryProvider;
    private final dty<AppPreferences> analyticsProvider;

    public CallLogFactory(
        dty<SchedulerProvider> schedulerProvider,
        dty<NetworkManager> networkManagerProvider,
        dty<AccountRepository> chatRepositoryProvider,
        dty<AppPreferences> analyticsProvider
    ) {
        this.schedulerProvider = schedulerProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Each call returns a new DomainViewModel. The arguments are positional and must keep its
     * constructor's order, not the order the field names suggest.
     */
    @Override
    public final Object a() {
        return new DomainViewModel(
            schedulerProvider.a(),
            networkManagerProvider.a(),
            chatRepositoryProvider.a(),
            analyticsProvider.a()
        );
    }
}
