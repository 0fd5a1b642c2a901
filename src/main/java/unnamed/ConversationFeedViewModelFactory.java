package unnamed;

import com.dorvalin.freshcaller.network.NetworkManager;

/**
 * Builds a ConversationFeedViewModel from seven dty fields. The constructor is private, so
 * create() is the only way to get this factory.
 */
public final class ConversationFeedViewModelFactory implements djt {
    private final dty<SchedulerProvider> schedulerProvider;
    private final dty<NetworkManager> networkManagerProvider;
    private final dty<ConversationRepository> sessionProvider;
    private final dty<SyncFirstConversationPageUseCase> contactProvider;
    private final dty<UpdatePinnedStatusUseCase> ticketProvider;
    private final dty<UsersRepository> userProvider;
    private final dty<AppPreferences> analyticsProvider;

    private ConversationFeedViewModelFactory(
        final dty<SchedulerProvider> schedulerProvider,
        final dty<NetworkManager> networkManagerProvider,
        final dty<ConversationRepository> sessionProvider,
        final dty<SyncFirstConversationPageUseCase> contactProvider,
        final dty<UpdatePinnedStatusUseCase> ticketProvider,
        final dty<UsersRepository> userProvider,
        final dty<AppPreferences> analyticsProvider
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
     * Every call builds a new ConversationFeedViewModel and calls a() once on each field, in field
     * order.
     */
    @Override
    public final Object a() {
        // Arguments are matched by position, so this order must follow the
        // ConversationFeedViewModel constructor. Go by each field's declared type rather than its
        // name.
        return new ConversationFeedViewModel(
            schedulerProvider.a(),
            networkManagerProvider.a(),
            sessionProvider.a(),
            contactProvider.a(),
            ticketProvider.a(),
            userProvider.a(),
            analyticsProvider.a()
        );
    }

    public static ConversationFeedViewModelFactory create(
        dty<SchedulerProvider> schedulerProvider,
        dty<NetworkManager> networkManagerProvider,
        dty<ConversationRepository> sessionProvider,
        dty<SyncFirstConversationPageUseCase> contactProvider,
        dty<UpdatePinnedStatusUseCase> ticketProvider,
        dty<UsersRepository> userProvider,
        dty<AppPreferences> analyticsProvider
    ) {
        return new ConversationFeedViewModelFactory(schedulerProvider, networkManagerProvider, sessionProvider, contactProvider, ticketProvider, userProvider, analyticsProvider);
    }
}
