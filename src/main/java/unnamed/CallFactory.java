/*
 * Produces DirectConversationViewModel instances from four Provider fields, fetching each
 * dependency anew on every get() call rather than once when the factory is created.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dorvalin.freshcaller.network.NetworkManager;

public final class CallFactory implements Factory {
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<NetworkManager> networkManagerProvider;
    private final Provider<ConversationRepository> sessionProvider;
    private final Provider<SyncFirstConversationPageUnfilteredUseCase> callRepositoryProvider;

    /**
     * Private, so create() is the only way to obtain this factory; it just stores the four
     * providers.
     */
    private CallFactory(
        Provider<SchedulerProvider> schedulerProvider,
        Provider<NetworkManager> networkManagerProvider,
        Provider<ConversationRepository> sessionProvider,
        Provider<SyncFirstConversationPageUnfilteredUseCase> callRepositoryProvider
    ) {
        this.schedulerProvider = schedulerProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.sessionProvider = sessionProvider;
        this.callRepositoryProvider = callRepositoryProvider;
    }

    @Override
    public final Object get() {
        // Order is scheduler, network manager, the ConversationRepository in sessionProvider, then
        // the SyncFirstConversationPageUnfilteredUseCase in callRepositoryProvider, matching the
        // view model constructor by position.
        return new DirectConversationViewModel(
            schedulerProvider.get(),
            networkManagerProvider.get(),
            sessionProvider.get(),
            callRepositoryProvider.get()
        );
    }

    /**
     * Passes its arguments straight to the private constructor in the same order, without null
     * checks.
     */
    public static CallFactory create(
        Provider<SchedulerProvider> schedulerProvider,
        Provider<NetworkManager> networkManagerProvider,
        Provider<ConversationRepository> sessionProvider,
        Provider<SyncFirstConversationPageUnfilteredUseCase> callRepositoryProvider
    ) {
        return new CallFactory(schedulerProvider, networkManagerProvider, sessionProvider, callRepositoryProvider);
    }
}
