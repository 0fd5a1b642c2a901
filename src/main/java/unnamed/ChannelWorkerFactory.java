/*
 * Builds a new ConversationPagedSource on each get call from the network manager, scheduler
 * provider and conversation repository, each fetched from its own provider at that moment. Results
 * share a dependency only when the provider itself hands back a shared instance.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dorvalin.freshcaller.network.NetworkManager;

public final class ChannelWorkerFactory implements Factory {
    private final Provider<ConversationRepository> conversationRepositoryProvider;
    private final Provider<NetworkManager> networkManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Takes the providers in the order the built source's constructor receives their values.
     */
    public ChannelWorkerFactory(Provider<NetworkManager> provider, Provider<SchedulerProvider> provider2, Provider<ConversationRepository> provider3) {
        this.networkManagerProvider = provider;
        this.schedulerProvider = provider2;
        this.conversationRepositoryProvider = provider3;
    }

    @Override
    public final Object get() {
        return new ConversationPagedSource(this.networkManagerProvider.get(), this.schedulerProvider.get(), this.conversationRepositoryProvider.get());
    }
}
