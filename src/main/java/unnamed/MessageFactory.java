/*
 * Creates a ConversationViewModel3 on each get() call from eight providers, resolving all of them
 * at call time and handing the results to the constructor in field order.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dorvalin.freshcaller.network.NetworkManager;

public final class MessageFactory implements Factory {
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<NetworkManager> networkManagerProvider;
    private final Provider<MentionApi> userProvider;
    private final Provider<AccountRepository> chatRepositoryProvider;
    private final Provider<CheckConversationUseCase> attachmentProvider;
    private final Provider<ConversationRepository> sessionProvider;
    private final Provider<ConversationTitleMakerUseCase> syncProvider;
    private final Provider<JoinDmConversationUseCase> inviteLinkProvider;

    /**
     * Public constructor, unlike the create()-based factories in this package; it only saves the
     * eight providers and calls none of them.
     */
    public MessageFactory(
        Provider<SchedulerProvider> schedulerProvider,
        Provider<NetworkManager> networkManagerProvider,
        Provider<MentionApi> userProvider,
        Provider<AccountRepository> chatRepositoryProvider,
        Provider<CheckConversationUseCase> attachmentProvider,
        Provider<ConversationRepository> sessionProvider,
        Provider<ConversationTitleMakerUseCase> syncProvider,
        Provider<JoinDmConversationUseCase> inviteLinkProvider
    ) {
        this.schedulerProvider = schedulerProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.userProvider = userProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.attachmentProvider = attachmentProvider;
        this.sessionProvider = sessionProvider;
        this.syncProvider = syncProvider;
        this.inviteLinkProvider = inviteLinkProvider;
    }

    @Override
    public final Object get() {
        // Positional arguments are scheduler, network manager, MentionApi, AccountRepository,
        // CheckConversationUseCase, ConversationRepository, ConversationTitleMakerUseCase, then
        // JoinDmConversationUseCase; when editing, go by each field's declared type rather than
        // its name.
        return new ConversationViewModel3(
            schedulerProvider.get(),
            networkManagerProvider.get(),
            userProvider.get(),
            chatRepositoryProvider.get(),
            attachmentProvider.get(),
            sessionProvider.get(),
            syncProvider.get(),
            inviteLinkProvider.get()
        );
    }
}
