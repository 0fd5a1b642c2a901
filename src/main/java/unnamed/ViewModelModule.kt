/*
 * Fills the multibound map of view models: each IntoMap method adds a Provider under the class
 * named in its ViewModelKey. Nothing is scoped, so each call to an entry's Provider builds a new
 * view model. The key decides which class the entry is found under, whatever factory builds it.
 * Three providers without map keys supply use cases: checkConversationUseCase feeds the member
 * list and choose-member view models, while addMemberToConversationUseCase and userSearchUseCase
 * feed only the choose-member one.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshconnect.domain.attachment.DownloadAttachmentAndStoreUseCase
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Provider

/**
 * The view models of the logged-in screens, built by the project's factories: add one entry per
 * view model.
 */
@Module
object ViewModelModule {

    /**
     * All inputs are Providers, so nothing is resolved until the map entry itself is called.
     */
    @Provides
    @IntoMap
    @ViewModelKey(UsersViewModel::class)
    fun usersViewModel(schedulerProvider: Provider<SchedulerProvider>, networkManager: Provider<NetworkManager>,
                       usersRepository: Provider<UsersRepository>, eventBus: Provider<EventBus>,
                       accountStateStore: Provider<AccountStateStore>): ViewModel =
        UsersViewModelProvider(schedulerProvider, networkManager, usersRepository, eventBus, accountStateStore).get() as ViewModel

    /**
     * Found under AttachmentViewerViewModel, although the factory is named
     * ConversationAdapterFactory.
     */
    @Provides
    @IntoMap
    @ViewModelKey(AttachmentViewerViewModel::class)
    fun attachmentViewerViewModel(networkManager: Provider<NetworkManager>, schedulerProvider: Provider<SchedulerProvider>,
                                  application: Provider<Application>): ViewModel =
        ConversationAdapterFactory(networkManager, schedulerProvider, application).get() as ViewModel

    /**
     * Found under AttachmentChooserViewModel. It needs only the application, schedulers and
     * network state.
     */
    @Provides
    @IntoMap
    @ViewModelKey(AttachmentChooserViewModel::class)
    fun attachmentChooserViewModel(application: Provider<Application>, schedulerProvider: Provider<SchedulerProvider>,
                                   networkManager: Provider<NetworkManager>): ViewModel =
        ConversationFactory(application, schedulerProvider, networkManager).get() as ViewModel

    /**
     * Gets the filtered sync and the pinning use case from the session module, plus the
     * preferences.
     */
    @Provides
    @IntoMap
    @ViewModelKey(ConversationFeedViewModel::class)
    fun conversationFeedViewModel(schedulerProvider: Provider<SchedulerProvider>, networkManager: Provider<NetworkManager>,
                                  conversationRepository: Provider<ConversationRepository>,
                                  syncUseCase: Provider<SyncFirstConversationPageUseCase>,
                                  updatePinnedStatusUseCase: Provider<UpdatePinnedStatusUseCase>,
                                  usersRepository: Provider<UsersRepository>, appPreferences: Provider<AppPreferences>): ViewModel =
        ConversationFeedViewModelFactory.create(schedulerProvider, networkManager, conversationRepository, syncUseCase,
            updatePinnedStatusUseCase, usersRepository, appPreferences).get() as ViewModel

    /**
     * Uses the unfiltered sync, unlike the feed above.
     */
    @Provides
    @IntoMap
    @ViewModelKey(DirectConversationViewModel::class)
    fun directConversationViewModel(schedulerProvider: Provider<SchedulerProvider>, networkManager: Provider<NetworkManager>,
                                    conversationRepository: Provider<ConversationRepository>,
                                    syncUseCase: Provider<SyncFirstConversationPageUnfilteredUseCase>): ViewModel =
        CallFactory.create(schedulerProvider, networkManager, conversationRepository, syncUseCase).get() as ViewModel

    /**
     * Lists conversations through TicketConversationsApi, not through the session's
     * ConversationRepository.
     */
    @Provides
    @IntoMap
    @ViewModelKey(TicketConversationViewModel::class)
    fun ticketConversationViewModel(schedulerProvider: Provider<SchedulerProvider>, networkManager: Provider<NetworkManager>,
                                    ticketConversationsApi: Provider<TicketConversationsApi>): ViewModel =
        ConversationSyncFactory(schedulerProvider, networkManager, ticketConversationsApi).get() as ViewModel

    /**
     * The only input beyond schedulers and network is the count use case, which is built from the
     * conversation and users repositories.
     */
    @Provides
    @IntoMap
    @ViewModelKey(GroupSearchViewModel::class)
    fun groupSearchViewModel(schedulerProvider: Provider<SchedulerProvider>, networkManager: Provider<NetworkManager>,
                             conversationsWithCountUseCase: Provider<ConversationsWithCountUseCase>): ViewModel =
        SyncFactory.create(schedulerProvider, networkManager, conversationsWithCountUseCase).get() as ViewModel

    /**
     * Plain instances, so the session graph resolves them each time this entry's Provider is
     * called.
     */
    @Provides
    @IntoMap
    @ViewModelKey(AttachmentViewModel::class)
    fun attachmentViewModel(networkManager: NetworkManager, schedulerProvider: SchedulerProvider, fileHelper: FileHelper,
                            downloadAttachmentAndStoreUseCase: DownloadAttachmentAndStoreUseCase): ViewModel =
        AttachmentViewModel(networkManager, schedulerProvider, fileHelper, downloadAttachmentAndStoreUseCase)

    /**
     * The two inline Providers build a title formatter and a ConversationUpdateUseCase on each
     * get. The second one calls conversationRepository.get() at that moment.
     */
    @Provides
    fun checkConversationUseCase(conversationRepository: Provider<ConversationRepository>, usersRepository: Provider<UsersRepository>,
                                 application: Provider<Application>): CheckConversationUseCase =
        ConversationUseCasesFactory(conversationRepository, usersRepository,
            Provider { UserListTitleFormatterProvider(application).get() as UserListTitleFormatter },
            Provider { ConversationUpdateUseCase(conversationRepository.get()) }).get() as CheckConversationUseCase

    /**
     * The local member-adding use case is built inline around the session repository, not taken
     * from a binding.
     */
    @Provides
    fun addMemberToConversationUseCase(conversationRepository: Provider<ConversationRepository>, usersRepository: Provider<UsersRepository>,
                                       schedulerProvider: Provider<SchedulerProvider>): AddMemberToConversationUseCase =
        SendMessageUseCaseFactory(conversationRepository, usersRepository, schedulerProvider,
            Provider { AddMemberToLocalConversationUseCase(conversationRepository.get()) }).get() as AddMemberToConversationUseCase

    /**
     * Built from the users repository and the application alone.
     */
    @Provides
    fun userSearchUseCase(usersRepository: Provider<UsersRepository>, application: Provider<Application>): UserSearchUseCase =
        UserSearchUseCaseProvider(usersRepository, application).get() as UserSearchUseCase

    /**
     * Found under ConversationViewModel3. JoinDmConversationUseCase is created inline on each get
     * of its Provider.
     */
    @Provides
    @IntoMap
    @ViewModelKey(ConversationViewModel3::class)
    fun memberListViewModel(schedulerProvider: Provider<SchedulerProvider>, networkManager: Provider<NetworkManager>,
                            usersRepository: Provider<UsersRepository>, accountRepository: Provider<AccountRepository>,
                            checkConversationUseCase: Provider<CheckConversationUseCase>,
                            conversationRepository: Provider<ConversationRepository>,
                            conversationTitleMakerUseCase: Provider<ConversationTitleMakerUseCase>): ViewModel =
        MessageFactory(schedulerProvider, networkManager, usersRepository, accountRepository, checkConversationUseCase,
            conversationRepository, conversationTitleMakerUseCase,
            Provider { JoinDmConversationUseCase(conversationRepository.get()) }).get() as ViewModel

    /**
     * Built by its constructor. Its use cases come from the three keyless providers above.
     */
    @Provides
    @IntoMap
    @ViewModelKey(ChooseMemberListViewModel::class)
    fun chooseMemberListViewModel(schedulerProvider: SchedulerProvider, networkManager: NetworkManager,
                                  userSearchUseCase: UserSearchUseCase, checkConversationUseCase: CheckConversationUseCase,
                                  addMemberToConversationUseCase: AddMemberToConversationUseCase,
                                  usersRepository: UsersRepository): ViewModel =
        ChooseMemberListViewModel(schedulerProvider, networkManager, userSearchUseCase, checkConversationUseCase,
            addMemberToConversationUseCase, usersRepository)
}
