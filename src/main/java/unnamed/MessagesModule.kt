package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshconnect.db.FreshconnectDb
import com.dorvalin.freshconnect.domain.messages.MessagesEntryUseCase
import com.dorvalin.freshconnect.domain.messages.SendMessageWithNewConversationUseCase
import com.dorvalin.freshconnect.home.ConversationSocketConnection
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Provider

/**
 * The conversation screen's part of a session: the message store, the real-time client, the use
 * cases and the view models, built by the project's factories.
 */
@Module
object MessagesModule {

    @Provides
    fun messageDao(database: FreshconnectDb): MessageDao = database.messageDao()

    @Provides
    fun messageUsersCallback(database: FreshconnectDb): MessageUsersCallback = database.messageUsersDao()

    @Provides
    @UserScope
    fun chatMessageCache() = ChatMessageCache()

    @Provides
    @UserScope
    fun draftCache() = StringCache()

    @Provides
    @UserScope
    fun messagesCache(): MessagesCache = MessagesCacheProvider.InstanceHolder.get().get() as MessagesCache

    @Provides
    fun messagesDataSource(messagesCache: Provider<MessagesCache>): MessagesDataSource =
        ConversationDataSourceProvider(messagesCache).get() as MessagesDataSource

    @Provides
    fun messagesPaginatorFactory(schedulerProvider: Provider<SchedulerProvider>, networkManager: Provider<NetworkManager>,
                                 messageRepository: Provider<MessageRepository>): MessagesPaginator.Factory =
        MessagesPaginatorFactoryProvider(schedulerProvider, networkManager, messageRepository).get() as MessagesPaginator.Factory

    @Provides
    @UserScope
    fun messageRepository(application: Provider<Application>, database: Provider<FreshconnectDb>,
                          paginatorFactory: Provider<MessagesPaginator.Factory>, dataSource: Provider<MessagesDataSource>,
                          messageDao: Provider<MessageDao>, messageUsersCallback: Provider<MessageUsersCallback>,
                          emojiConverter: Provider<EmojiConverter>, draftCache: Provider<StringCache>,
                          chatMessageCache: Provider<ChatMessageCache>): MessageRepository =
        LocalMessageRepositoryProvider(application, database, paginatorFactory, dataSource, messageDao, messageUsersCallback,
            emojiConverter, draftCache, chatMessageCache).get() as MessageRepository

    @Provides
    @UserScope
    fun socketChannel(networkManager: Provider<NetworkManager>, schedulerProvider: Provider<SchedulerProvider>,
                      messageRepository: Provider<MessageRepository>): SocketChannel =
        RtsProvider(networkManager, schedulerProvider, messageRepository).get() as SocketChannel

    @Provides
    @UserScope
    fun conversationSocketConnection(accountStateStore: Provider<AccountStateStore>, socketChannel: Provider<SocketChannel>,
                                     messageRepository: Provider<MessageRepository>, schedulerProvider: Provider<SchedulerProvider>,
                                     application: Provider<Application>): ConversationSocketConnection =
        ConversationSocketProvider(accountStateStore, socketChannel, messageRepository, schedulerProvider, application).get() as ConversationSocketConnection

    @Provides
    fun conversationTitleMakerUseCase(usersRepository: Provider<UsersRepository>, conversationRepository: Provider<ConversationRepository>,
                                      application: Application): ConversationTitleMakerUseCase =
        MessagesRepositoryFactory(usersRepository, conversationRepository, Provider { UserListTitleFormatter(application) }).get() as ConversationTitleMakerUseCase

    @Provides
    fun insertMessageUseCase(usersRepository: UsersRepository, messageRepository: MessageRepository,
                             conversationRepository: ConversationRepository, schedulerProvider: SchedulerProvider) =
        InsertMessageUseCase(usersRepository, messageRepository, conversationRepository, schedulerProvider)

    @Provides
    fun processIncomingMessageUseCase(insertMessageUseCase: InsertMessageUseCase, conversationRepository: ConversationRepository) =
        ProcessIncomingMessageUseCase(insertMessageUseCase, UpdateTitleConversationUseCase(conversationRepository),
            AddMemberToLocalConversationUseCase(conversationRepository))

    @Provides
    fun sendMessageUseCase(messageRepository: MessageRepository, appPreferences: AppPreferences, emojiConverter: EmojiConverter,
                           insertMessageUseCase: InsertMessageUseCase, schedulerProvider: SchedulerProvider) =
        SendMessageUseCase(messageRepository, appPreferences, emojiConverter, insertMessageUseCase, schedulerProvider)

    @Provides
    fun sendMessageWithNewConversationUseCase(socketChannel: SocketChannel, sendMessageUseCase: SendMessageUseCase,
                                              createConversationUseCase: CreateConversationUseCase,
                                              conversationRepository: ConversationRepository, schedulerProvider: SchedulerProvider,
                                              appPreferences: AppPreferences) =
        SendMessageWithNewConversationUseCase(socketChannel, sendMessageUseCase, createConversationUseCase, conversationRepository,
            schedulerProvider, appPreferences)

    @Provides
    fun markConversationAsReadUseCase(conversationRepository: ConversationRepository, messageRepository: MessageRepository) =
        MarkConversationAsReadUseCase(conversationRepository, messageRepository)

    @Provides
    fun syncMessagesUseCase(networkManager: NetworkManager, messageRepository: MessageRepository) =
        SyncMessagesUseCase(networkManager, messageRepository, ClearingSendingMessagesUseCase(messageRepository))

    @Provides
    fun messageActionUseCase(messageRepository: MessageRepository, conversationRepository: ConversationRepository,
                             sendMessageUseCase: SendMessageUseCase, multiAttachmentMessagesUseCase: MultiAttachmentMessagesUseCase) =
        MessageActionUseCase(messageRepository, conversationRepository, sendMessageUseCase, DeleteMessageUseCase(messageRepository),
            multiAttachmentMessagesUseCase)

    @Provides
    @IntoMap
    @ViewModelKey(ConversationViewModel2::class)
    fun messagesViewModel(schedulerProvider: Provider<SchedulerProvider>, networkManager: Provider<NetworkManager>,
                          accountStateStore: Provider<AccountStateStore>, messageRepository: Provider<MessageRepository>,
                          usersRepository: Provider<UsersRepository>, conversationRepository: Provider<ConversationRepository>,
                          application: Provider<Application>, syncMessagesUseCase: Provider<SyncMessagesUseCase>,
                          conversationTitleMakerUseCase: Provider<ConversationTitleMakerUseCase>,
                          sendMessageWithNewConversationUseCase: Provider<SendMessageWithNewConversationUseCase>,
                          messageActionUseCase: Provider<MessageActionUseCase>): ViewModel =
        MessagesViewModelFactory.create(schedulerProvider, networkManager, accountStateStore, messageRepository, usersRepository,
            conversationRepository, Provider { HighLightMessageUseCase(messageRepository.get()) }, syncMessagesUseCase,
            Provider { MentionSearchUseCase(application.get(), conversationRepository.get(), usersRepository.get()) },
            Provider { ConversationStatusUseCase(usersRepository.get(), conversationRepository.get()) },
            Provider { MessagesEntryUseCase(conversationRepository.get()) }, sendMessageWithNewConversationUseCase,
            Provider { EditTitleRemoteConversationUseCase(conversationRepository.get()) },
            Provider { JoinMemberOfConversationUseCase(conversationRepository.get(), usersRepository.get()) },
            conversationTitleMakerUseCase, Provider { ConversationJoinUseCase(conversationRepository.get(), usersRepository.get()) },
            Provider { ToggleMuteConversationUseCase(conversationRepository.get()) },
            Provider { PinAndUnpinConversationUseCase(conversationRepository.get()) }, messageActionUseCase,
            Provider { DeleteMessageUseCase(messageRepository.get()) },
            Provider { FailedMessagesUseCase(messageRepository.get()) }).get() as ViewModel

    @Provides
    @IntoMap
    @ViewModelKey(ConversationViewModel::class)
    fun conversationViewModel(schedulerProvider: SchedulerProvider, networkManager: NetworkManager,
                              conversationRepository: ConversationRepository): ViewModel =
        ConversationViewModel(schedulerProvider, networkManager, conversationRepository)

    @Provides
    @IntoMap
    @ViewModelKey(DefaultViewModel::class)
    fun defaultViewModel(schedulerProvider: SchedulerProvider, networkManager: NetworkManager): ViewModel =
        DefaultViewModel(schedulerProvider, networkManager)
}
