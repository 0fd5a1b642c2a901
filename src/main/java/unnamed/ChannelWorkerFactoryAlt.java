/*
 * Builds a new UiConversationPagedSource on each get call, fetching the network manager, scheduler
 * provider and conversation repository fresh from their providers. It shares only when a provider
 * returns a shared instance.
 */
package unnamed;

import com.dorvalin.freshcaller.network.NetworkManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChannelWorkerFactoryAlt implements Factory {
    private final Provider<ConversationRepository> conversationRepositoryProvider;
    private final Provider<NetworkManager> networkManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Takes the network provider first, then the scheduler, then the repository, matching the
     * built object's argument order.
     */
    public ChannelWorkerFactoryAlt(Provider<NetworkManager> provider, Provider<SchedulerProvider> provider2, Provider<ConversationRepository> provider3) {
        this.networkManagerProvider = provider;
        this.schedulerProvider = provider2;
        this.conversationRepositoryProvider = provider3;
    }

    @Override
    public final Object get() {
        return new UiConversationPagedSource(this.networkManagerProvider.get(), this.schedulerProvider.get(), this.conversationRepositoryProvider.get());
    }
}
