/*
 * Wires seven providers into a ConversationFeedViewModel: create() stores them once, and each
 * later get() asks every provider for its current value and passes the results positionally to the
 * view model constructor.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dorvalin.freshcaller.network.NetworkManager;

/**
 * Builds a ConversationFeedViewModel from seven Provider fields. The constructor is private, so
 * create() is the only way to get this factory.
 */
public final class ConversationFeedViewModelFactory implements Factory {
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<NetworkManager> networkManagerProvider;
    /**
     * Supplies the ConversationRepository, the view model's third argument.
     */
    private final Provider<ConversationRepository> sessionProvider;
    /**
     * Supplies the SyncFirstConversationPageUseCase, passed fourth.
     */
    private final Provider<SyncFirstConversationPageUseCase> contactProvider;
    /**
     * Supplies the UpdatePinnedStatusUseCase, passed fifth.
     */
    private final Provider<UpdatePinnedStatusUseCase> ticketProvider;
    /**
     * Supplies the MentionApi, passed sixth to the view model.
     */
    private final Provider<MentionApi> userProvider;
    /**
     * Supplies the AppPreferences, the last of the seven arguments.
     */
    private final Provider<AppPreferences> analyticsProvider;

    /**
     * Only stores references; the providers are not called here, so nothing is resolved until
     * get() runs.
     */
    private ConversationFeedViewModelFactory(
        final Provider<SchedulerProvider> schedulerProvider,
        final Provider<NetworkManager> networkManagerProvider,
        final Provider<ConversationRepository> sessionProvider,
        final Provider<SyncFirstConversationPageUseCase> contactProvider,
        final Provider<UpdatePinnedStatusUseCase> ticketProvider,
        final Provider<MentionApi> userProvider,
        final Provider<AppPreferences> analyticsProvider
    ) {
        this.schedulerProvider = schedulerProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.sessionProvider = sessionProvider;
        this.contactProvider = contactProvider;
        this.ticketProvider = ticketProvider;
        this.userProvider = userProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Every call builds a new ConversationFeedViewModel and calls get() once on each field, in field
     * order.
     */
    @Override
    public final Object get() {
        return new ConversationFeedViewModel(
            schedulerProvider.get(),
            networkManagerProvider.get(),
            sessionProvider.get(),
            contactProvider.get(),
            ticketProvider.get(),
            userProvider.get(),
            analyticsProvider.get()
        );
    }

    /**
     * Static entry point for building the factory; arguments are forwarded in the same order and
     * not checked for null, so a null provider fails only when get() dereferences it.
     */
    public static ConversationFeedViewModelFactory create(
        Provider<SchedulerProvider> schedulerProvider,
        Provider<NetworkManager> networkManagerProvider,
        Provider<ConversationRepository> sessionProvider,
        Provider<SyncFirstConversationPageUseCase> contactProvider,
        Provider<UpdatePinnedStatusUseCase> ticketProvider,
        Provider<MentionApi> userProvider,
        Provider<AppPreferences> analyticsProvider
    ) {
        return new ConversationFeedViewModelFactory(schedulerProvider, networkManagerProvider, sessionProvider, contactProvider, ticketProvider, userProvider, analyticsProvider);
    }
}
