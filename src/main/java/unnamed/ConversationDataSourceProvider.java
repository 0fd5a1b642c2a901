/*
 * Injection factory: each get() asks the stored provider for a MessagesCache and wraps it in a new
 * ConversationDataSource, while the constructor only stores the provider.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConversationDataSourceProvider implements Factory {
  private final Provider<MessagesCache> messagesCacheProvider;

  public ConversationDataSourceProvider(Provider<MessagesCache> messagesCacheProvider) {
    this.messagesCacheProvider = messagesCacheProvider;
  }

  @Override
  public final Object get() {
    return new ConversationDataSource(messagesCacheProvider.get());
  }
}
