/*
 * Builds a new DomainViewModel per get() call, pulling a scheduler, network manager, account
 * repository and preferences from its four providers at that moment.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dorvalin.freshcaller.network.NetworkManager;

public final class CallLogFactory implements Factory {
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<NetworkManager> networkManagerProvider;
    private final Provider<AccountRepository> chatRepositoryProvider;
    private final Provider<AppPreferences> analyticsProvider;

    public CallLogFactory(
        Provider<SchedulerProvider> schedulerProvider,
        Provider<NetworkManager> networkManagerProvider,
        Provider<AccountRepository> chatRepositoryProvider,
        Provider<AppPreferences> analyticsProvider
    ) {
        this.schedulerProvider = schedulerProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public final Object get() {
        // chatRepositoryProvider supplies the AccountRepository and analyticsProvider the
        // AppPreferences; they are passed third and fourth, matching DomainViewModel's constructor
        // by position.
        return new DomainViewModel(
            schedulerProvider.get(),
            networkManagerProvider.get(),
            chatRepositoryProvider.get(),
            analyticsProvider.get()
        );
    }
}
