package unnamed;

import com.dorvalin.freshcaller.network.NetworkManager;

public final class TokenFactory implements djt {
    private final dty<NetworkManager> networkManagerProvider;
    private final dty<SchedulerProvider> schedulerProvider;
    private final dty<ConversationActions> repositoryProvider;

    public TokenFactory(
        dty<NetworkManager> networkManagerProvider,
        dty<SchedulerProvider> schedulerProvider,
        dty<ConversationActions> repositoryProvider
    ) {
        this.networkManagerProvider = networkManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public final Object a() {
        // The order differs from the other factories: NetworkManager comes before
        // SchedulerProvider, matching WhatIsMyDomainViewModel's constructor.
        return new WhatIsMyDomainViewModel(
            networkManagerProvider.a(),
            schedulerProvider.a(),
            repositoryProvider.a()
        );
    }
}
