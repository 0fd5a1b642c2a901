/*
 * Dagger factory for ConversationRepository2: the constructor stores eleven providers, and each
 * get() builds a new repository from them. Nine are resolved with get() at build time in argument
 * order, while the two paged-source providers are passed through unresolved, so this factory
 * creates nothing for them.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;

import com.dorvalin.freshconnect.db.FreshconnectDb;

public final class ConversationRepository2Provider implements Factory {
  private final Provider<Application> applicationProvider;

  private final Provider<FreshconnectDb> dbProvider;

  private final Provider<ConversationDao> conversationDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  /**
   * Supplies the MentionApi passed as the fifth constructor argument.
   */
  private final Provider<MentionApi> usersRepositoryProvider;

  private final Provider<ConversationMetaRepository> conversationMetaRepositoryProvider;

  /**
   * Supplies the ConversationApi passed seventh.
   */
  private final Provider<ConversationApi> remoteConversationDataSourceProvider;

  /**
   * Kept as a Provider of ConversationPagedSource and handed over unresolved in get(), as is the
   * next one.
   */
  private final Provider<ConversationPagedSource> contextualCallbackProvider;

  private final Provider<UiConversationPagedSource> directCallbackProvider;

  /**
   * Supplies the EmojiConverter passed tenth.
   */
  private final Provider<EmojiConverter> messageDraftHolderProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  public ConversationRepository2Provider(
      Provider<Application> applicationProvider,
      Provider<FreshconnectDb> dbProvider,
      Provider<ConversationDao> conversationDaoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<MentionApi> usersRepositoryProvider,
      Provider<ConversationMetaRepository> conversationMetaRepositoryProvider,
      Provider<ConversationApi> remoteConversationDataSourceProvider,
      Provider<ConversationPagedSource> contextualCallbackProvider,
      Provider<UiConversationPagedSource> directCallbackProvider,
      Provider<EmojiConverter> messageDraftHolderProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.applicationProvider = applicationProvider;
    this.dbProvider = dbProvider;
    this.conversationDaoProvider = conversationDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.conversationMetaRepositoryProvider = conversationMetaRepositoryProvider;
    this.remoteConversationDataSourceProvider = remoteConversationDataSourceProvider;
    this.contextualCallbackProvider = contextualCallbackProvider;
    this.directCallbackProvider = directCallbackProvider;
    this.messageDraftHolderProvider = messageDraftHolderProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public final Object get() {
    // Java evaluates these arguments left to right, so providers are asked in this order; if one
    // throws, the later ones are not called and no repository is built. The eighth and ninth
    // arguments are the Provider objects themselves, letting the repository decide when and how
    // often to fetch those sources.
    return new ConversationRepository2(
        applicationProvider.get(),
        dbProvider.get(),
        conversationDaoProvider.get(),
        userDaoProvider.get(),
        usersRepositoryProvider.get(),
        conversationMetaRepositoryProvider.get(),
        remoteConversationDataSourceProvider.get(),
        contextualCallbackProvider,
        directCallbackProvider,
        messageDraftHolderProvider.get(),
        schedulerProviderProvider.get());
  }
}
