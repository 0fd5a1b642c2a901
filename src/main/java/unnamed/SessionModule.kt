/*
 * Supplies the objects one logged-in session uses. Most providers pass Provider arguments to a
 * factory class, call get() and cast the result to the bound type, so a mismatched type fails with
 * ClassCastException at injection. Methods marked UserScope give one shared instance per session
 * component. Every other method runs again for each injection. Listing WorkerComponent as a
 * subcomponent is what lets Dagger supply WorkerComponent.Builder to appSetup.
 */
package unnamed

import android.app.Application
import android.app.NotificationManager
import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshconnect.db.FreshconnectDb
import com.dorvalin.freshconnect.domain.attachment.DownloadAttachmentAndStoreUseCase
import com.dorvalin.freshconnect.notification.MessagesNotificationManager
import dagger.Module
import dagger.Provides
import javax.inject.Provider

/**
 * What one logged-in session shares, built by the project's factories.
 */
@Module(subcomponents = [WorkerComponent::class])
object SessionModule {

    /**
     * Unscoped, so Dagger calls this on every injection. Whether callers share one DAO depends on
     * what the factory's get returns.
     */
    @Provides
    fun userDao(database: Provider<FreshconnectDb>): UserDao =
        UserDaoFactory(null, database).get() as UserDao

    /**
     * The DAO and database come in as Providers, so they are built only when the factory asks for
     * them.
     */
    @Provides
    fun usersRepository(userDao: Provider<UserDao>, database: Provider<FreshconnectDb>): UsersRepository =
        UserRepositoryImplProvider(userDao, database).get() as UsersRepository

    /**
     * Scoped, so every screen and service in the session reads and writes one account state.
     */
    @Provides
    @UserScope
    fun accountStateStore(application: Provider<Application>, usersRepository: Provider<UsersRepository>,
                          appPreferences: Provider<AppPreferences>, schedulerProvider: Provider<SchedulerProvider>): AccountStateStore =
        ApplicationModuleFactory(application, usersRepository, appPreferences, schedulerProvider).get() as AccountStateStore

    /**
     * The worker factory gets the subcomponent builder, not a built component, so it can create a
     * WorkerComponent each time it needs one.
     */
    @Provides
    fun appSetup(application: Application, schedulerProvider: SchedulerProvider,
                 workerComponentBuilder: Provider<WorkerComponent.Builder>): AppSetup =
        AppSetup(application, schedulerProvider, ConfigFactory(workerComponentBuilder).get() as DaggerWorkerFactory)

    /**
     * Whether Home is showing, read by the push handler: one per session.
     */
    @Provides
    @UserScope
    fun homeFragmentTracker(): ToggleState = ToggleState()

    /**
     * Built from a holder's shared instance rather than from arguments in this graph.
     */
    @Provides
    fun imageLoader(): ImageLoader = GlideImageLoaderFactory.Holder.getInstance().get() as ImageLoader

    /**
     * Takes the request service and schedulers as Providers, so neither is resolved until the
     * factory calls get.
     */
    @Provides
    fun pushTokenRegistrar(requestService: Provider<RequestService>, schedulerProvider: Provider<SchedulerProvider>): PushTokenRegistrar =
        TokenRegistrarFactory(requestService, schedulerProvider).get() as PushTokenRegistrar

    /**
     * Reads from the same database Provider as userDao and conversationMetaRepository.
     */
    @Provides
    fun conversationDao(database: Provider<FreshconnectDb>): ConversationDao =
        ConversationDaoFactory(null, database).get() as ConversationDao

    /**
     * The binding is ConversationMetaRepository even though the factory is ContactDaoFactory. The
     * cast decides what callers receive.
     */
    @Provides
    fun conversationMetaRepository(database: Provider<FreshconnectDb>): ConversationMetaRepository =
        ContactDaoFactory(null, database).get() as ConversationMetaRepository

    /**
     * Holder instance, as with imageLoader. This graph has no inputs for it.
     */
    @Provides
    fun emojiConverter(): EmojiConverter = ComponentFactory.SingletonHolder.getInstance().get() as EmojiConverter

    /**
     * Resolved from a holder. conversationApi below receives it through a Provider.
     */
    @Provides
    fun conversationPageSource(): ConversationPageSource =
        ConversationPageSourceProvider.InstanceHolder.get().get() as ConversationPageSource

    /**
     * The page source arrives through the binding just above, not from the holder directly.
     */
    @Provides
    fun conversationApi(pageSource: Provider<ConversationPageSource>): ConversationApi =
        ConversationRepository3Provider(pageSource).get() as ConversationApi

    /**
     * This provider takes a Provider of ConversationRepository, and conversationRepository takes a
     * Provider of this source. Dagger accepts that cycle only because both sides take a Provider.
     */
    @Provides
    fun conversationPagedSource(networkManager: Provider<NetworkManager>, schedulerProvider: Provider<SchedulerProvider>,
                                conversationRepository: Provider<ConversationRepository>): ConversationPagedSource =
        ChannelWorkerFactory(networkManager, schedulerProvider, conversationRepository).get() as ConversationPagedSource

    /**
     * Same inputs as the contextual source but a different factory. The repository receives this
     * one as its direct source.
     */
    @Provides
    fun uiConversationPagedSource(networkManager: Provider<NetworkManager>, schedulerProvider: Provider<SchedulerProvider>,
                                  conversationRepository: Provider<ConversationRepository>): UiConversationPagedSource =
        ChannelWorkerFactoryAlt(networkManager, schedulerProvider, conversationRepository).get() as UiConversationPagedSource

    /** One per session: it holds the contextual list's paging position, which a refresh resets. */
    @Provides
    @UserScope
    fun conversationRepository(application: Provider<Application>, database: Provider<FreshconnectDb>,
                               conversationDao: Provider<ConversationDao>, userDao: Provider<UserDao>,
                               usersRepository: Provider<UsersRepository>, conversationUsers: Provider<ConversationMetaRepository>,
                               conversationApi: Provider<ConversationApi>, contextualSource: Provider<ConversationPagedSource>,
                               directSource: Provider<UiConversationPagedSource>, emojiConverter: Provider<EmojiConverter>,
                               schedulerProvider: Provider<SchedulerProvider>): ConversationRepository =
        ConversationRepository2Provider(application, database, conversationDao, userDao, usersRepository, conversationUsers,
            conversationApi, contextualSource, directSource, emojiConverter, schedulerProvider).get() as ConversationRepository

    /**
     * Takes plain instances, so the scoped repository is resolved as soon as this use case is
     * built.
     */
    @Provides
    fun syncFirstConversationPageUseCase(networkManager: NetworkManager, conversationRepository: ConversationRepository) =
        SyncFirstConversationPageUseCase(networkManager, conversationRepository)

    /**
     * Like the use case above, but bound to its own type so the direct list can ask for it
     * separately.
     */
    @Provides
    fun syncFirstConversationPageUnfilteredUseCase(networkManager: NetworkManager, conversationRepository: ConversationRepository) =
        SyncFirstConversationPageUnfilteredUseCase(networkManager, conversationRepository)

    /**
     * Pinning goes through the session repository, so the list queries that observe its rows see
     * the change.
     */
    @Provides
    fun updatePinnedStatusUseCase(conversationRepository: ConversationRepository) = UpdatePinnedStatusUseCase(conversationRepository)

    /**
     * Built by a static create call, not a constructor. Both inputs stay lazy Providers.
     */
    @Provides
    fun conversationsWithCountUseCase(conversationRepository: Provider<ConversationRepository>, usersRepository: Provider<UsersRepository>) =
        UploadUseCaseFactory.create(conversationRepository, usersRepository).get() as ConversationsWithCountUseCase

    /**
     * Takes only schedulers and the application, with nothing from the session database.
     */
    @Provides
    fun ticketConversationsApi(schedulerProvider: Provider<SchedulerProvider>, application: Provider<Application>): TicketConversationsApi =
        TicketConversationRepositoryProvider(schedulerProvider, application).get() as TicketConversationsApi

    /**
     * A new instance on every injection, so two screens do not share item counts.
     */
    @Provides
    fun adapterItemCountObservable(schedulerProvider: SchedulerProvider) = AdapterItemCountObservable(schedulerProvider)

    /**
     * Built from the application context alone.
     */
    @Provides
    fun fileHelper(application: Provider<Application>): FileHelper = ApplicationContextFactory(application).get() as FileHelper

    /**
     * The inline Provider fetches the attachment repository from a holder each time get is called,
     * outside the inputs Dagger tracks.
     */
    @Provides
    fun downloadAttachmentAndStoreUseCase(schedulerProvider: Provider<SchedulerProvider>): DownloadAttachmentAndStoreUseCase =
        DownloadAttachmentFactory(Provider { FileDownloaderImplProvider.InstanceHolder.get().get() as AttachmentRepository }, schedulerProvider).get() as DownloadAttachmentAndStoreUseCase

    /**
     * Needs LoginHandler, which must be bound in the component that installs this module.
     */
    @Provides
    fun userMessageHandler(usersRepository: UsersRepository, loginHandler: LoginHandler): UserMessageHandler =
        UserMessageHandler(usersRepository, loginHandler)

    /**
     * The conversation on screen, set by the conversation screen and read by the push handler: one per session.
     */
    @Provides
    @UserScope
    fun conversationTracker(): ConversationSelection = ConversationSelection()

    /** One per session: it holds the stream that turns pushes into notifications. */
    @Provides
    @UserScope
    fun messagesNotificationManager(application: Provider<Application>, notificationManager: Provider<NotificationManager>,
                                    dependencies: Provider<NotificationsDependencies>,
                                    updateConversationUseCase: Provider<UpdateConversationFromRequestUseCase>,
                                    schedulerProvider: Provider<SchedulerProvider>): MessagesNotificationManager =
        MessagesNotificationFactory(application, notificationManager, dependencies, updateConversationUseCase, schedulerProvider).get() as MessagesNotificationManager

    /**
     * The parsing use case is built here with the same repository and converter instances passed
     * to NotificationsDependencies.
     */
    @Provides
    fun notificationsDependencies(messageRepository: MessageRepository, conversationRepository: ConversationRepository,
                                  emojiConverter: EmojiConverter, insertMessageUseCase: InsertMessageUseCase) =
        NotificationsDependencies(messageRepository, NotificationsParsingUseCase(messageRepository, conversationRepository, emojiConverter),
            insertMessageUseCase)

    /**
     * Unscoped. updateConversationFromRequestUseCase and conversationMessageHandler each get their
     * own instance.
     */
    @Provides
    fun conversationUpdateUseCase(conversationRepository: ConversationRepository) = ConversationUpdateUseCase(conversationRepository)

    /**
     * Wraps ConversationUpdateUseCase, which in turn uses the session's scoped repository.
     */
    @Provides
    fun updateConversationFromRequestUseCase(conversationUpdateUseCase: ConversationUpdateUseCase) =
        UpdateConversationFromRequestUseCase(conversationUpdateUseCase)

    /**
     * Both trackers are scoped, so through these Providers the handler reads the same instances
     * that the screens set.
     */
    @Provides
    fun pushNotificationHandler(messagesNotificationManager: Provider<MessagesNotificationManager>, application: Provider<Application>,
                                conversationTracker: Provider<ConversationSelection>, homeFragmentTracker: Provider<ToggleState>): PushNotificationHandler =
        TokenWorkerFactory(messagesNotificationManager, application, conversationTracker, homeFragmentTracker).get() as PushNotificationHandler

    /** What ClearNotificationIntentService removes the stored notification copies with. */
    @Provides
    fun removeNotificationsUseCase(messageRepository: MessageRepository) = LoadMessagesUseCase(messageRepository)

    /**
     * The member removal use case is built inline and is not bound on its own in this module.
     */
    @Provides
    fun conversationMessageHandler(conversationUpdateUseCase: ConversationUpdateUseCase, usersRepository: UsersRepository) =
        ConversationMessageHandler(conversationUpdateUseCase, RemoveMemberOfLocalConversationUseCase(usersRepository))
}
