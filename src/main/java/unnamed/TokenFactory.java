/*
 * Constructs a new WhatIsMyDomainViewModel per get() call from three providers resolved at that
 * time.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dorvalin.freshcaller.network.NetworkManager;

public final class TokenFactory implements Factory {
    private final Provider<NetworkManager> networkManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<ConversationActions> repositoryProvider;

    public TokenFactory(
        Provider<NetworkManager> networkManagerProvider,
        Provider<SchedulerProvider> schedulerProvider,
        Provider<ConversationActions> repositoryProvider
    ) {
        this.networkManagerProvider = networkManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public final Object get() {
        // Unlike the other view model factories here, the network manager comes first and the
        // scheduler second; the ConversationActions from repositoryProvider is third, matching the
        // constructor by position.
        return new WhatIsMyDomainViewModel(
            networkManagerProvider.get(),
            schedulerProvider.get(),
            repositoryProvider.get()
        );
    }
}
