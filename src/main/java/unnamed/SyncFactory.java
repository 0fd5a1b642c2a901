package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dorvalin.freshcaller.network.NetworkManager;

/**
 * Produces GroupSearchViewModel instances. The constructor is private, so the factory is built only
 * through create().
 */
public final class SyncFactory implements Factory {
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<NetworkManager> networkManagerProvider;
    private final Provider<ConversationsWithCountUseCase> syncProvider;

    private SyncFactory(
        Provider<SchedulerProvider> schedulerProvider,
        Provider<NetworkManager> networkManagerProvider,
        Provider<ConversationsWithCountUseCase> syncProvider
    ) {
        this.schedulerProvider = schedulerProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.syncProvider = syncProvider;
    }

    @Override
    public final Object get() {
        // The arguments go by position: scheduler, network manager, then the
        // ConversationsWithCountUseCase, matching GroupSearchViewModel's constructor.
        return new GroupSearchViewModel(
            schedulerProvider.get(),
            networkManagerProvider.get(),
            syncProvider.get()
        );
    }

    public static SyncFactory create(
        Provider<SchedulerProvider> schedulerProvider,
        Provider<NetworkManager> networkManagerProvider,
        Provider<ConversationsWithCountUseCase> syncProvider
    ) {
        return new SyncFactory(schedulerProvider, networkManagerProvider, syncProvider);
    }
}
