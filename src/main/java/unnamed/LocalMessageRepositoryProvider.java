/*
 * Dagger factory for LocalMessageRepository, which needs the Application, the database, a
 * MessagesPaginator.Factory, a MessagesDataSource, a MessageDao, a MessageUsersCallback, an
 * EmojiConverter and two caches. Construction only stores the nine providers; each get() resolves
 * every one of them and returns a new repository.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;

import com.dorvalin.freshconnect.db.FreshconnectDb;

public final class LocalMessageRepositoryProvider implements Factory {
  private final Provider<Application> applicationProvider;

  private final Provider<FreshconnectDb> dbProvider;

  /**
   * Yields a MessagesPaginator.Factory object; the repository receives that resolved factory, not
   * this provider.
   */
  private final Provider<MessagesPaginator.Factory> messagesPaginatorFactoryProvider;

  private final Provider<MessagesDataSource> messagesDataSourceProvider;

  private final Provider<MessageDao> messageDaoProvider;

  private final Provider<MessageUsersCallback> messageUsersCallbackProvider;

  private final Provider<EmojiConverter> emojiConverterProvider;

  private final Provider<StringCache> stringCacheProvider;

  private final Provider<ChatMessageCache> chatMessageCacheProvider;

  public LocalMessageRepositoryProvider(
      Provider<Application> applicationProvider,
      Provider<FreshconnectDb> dbProvider,
      Provider<MessagesPaginator.Factory> messagesPaginatorFactoryProvider,
      Provider<MessagesDataSource> messagesDataSourceProvider,
      Provider<MessageDao> messageDaoProvider,
      Provider<MessageUsersCallback> messageUsersCallbackProvider,
      Provider<EmojiConverter> emojiConverterProvider,
      Provider<StringCache> stringCacheProvider,
      Provider<ChatMessageCache> chatMessageCacheProvider) {
    this.applicationProvider = applicationProvider;
    this.dbProvider = dbProvider;
    this.messagesPaginatorFactoryProvider = messagesPaginatorFactoryProvider;
    this.messagesDataSourceProvider = messagesDataSourceProvider;
    this.messageDaoProvider = messageDaoProvider;
    this.messageUsersCallbackProvider = messageUsersCallbackProvider;
    this.emojiConverterProvider = emojiConverterProvider;
    this.stringCacheProvider = stringCacheProvider;
    this.chatMessageCacheProvider = chatMessageCacheProvider;
  }

  @Override
  public final Object get() {
    // All nine providers are called in argument order on every get(), so whether a call receives
    // fresh or shared dependencies depends on how each provider is bound; if any call throws, no
    // repository is returned.
    return new LocalMessageRepository(
        applicationProvider.get(),
        dbProvider.get(),
        messagesPaginatorFactoryProvider.get(),
        messagesDataSourceProvider.get(),
        messageDaoProvider.get(),
        messageUsersCallbackProvider.get(),
        emojiConverterProvider.get(),
        stringCacheProvider.get(),
        chatMessageCacheProvider.get());
  }
}
