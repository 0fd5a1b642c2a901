package unnamed;

import com.dorvalin.freshcaller.network.NetworkManager;

/**
 * Assembles a ConversationViewModel3 from seven dependencies, each obtained by calling a() on its
 * field every time a() runs here.
 */
public final class MessageFactory implements djt {
    private final dty<SchedulerProvider> schedulerProvider;
    private final dty<NetworkManager> networkManagerProvider;
    private final dty<UsersRepository> userProvider;
    private final dty<AccountRepository> chatRepositoryProvider;
    private final dty<CheckConversationUseCase> attachmentProvider;
    private final dty<ConversationRepository> sessionProvider;
    private final dty<ConversationTitleMakerUseCase> syncProvider;

    public MessageFactory(
        dty<SchedulerProvider> schedulerProvider,
        dty<NetworkManager> networkManagerProvider,
        dty<UsersRepository> userProvider,
        dty<AccountRepository> chatRepositoryProvider,
        dty<CheckConversationUseCase> attachmentProvider,
        dty<ConversationRepository> sessionProvider,
        dty<ConversationTitleMakerUseCase> syncProvider
    ) {
        this.schedulerProvider = schedulerProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.userProvider = userProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.attachmentProvider = attachmentProvider;
        this.sessionProvider = sessionProvider;
        this.syncProvider = syncProvider;
    }

    @Override
    public final Object a() {
        // Arguments are positional, so keep this sequence in step with the ConversationViewModel3
        // constructor. Go by the declared types, since names such as syncProvider hold other
        // types.
        return new ConversationViewModel3(
            schedulerProvider.a(),
            networkManagerProvider.a(),
            userProvider.a(),
            chatRepositoryProvider.a(),
            attachmentProvider.a(),
            sessionProvider.a(),
            syncProvider.a()
        );
    }
}
