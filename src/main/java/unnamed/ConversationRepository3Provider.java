/*
 * Factory that builds a new ConversationRepository3 on each get(), taking its
 * ConversationPageSource from the constructor's provider at that moment.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConversationRepository3Provider implements Factory {
  private final Provider<ConversationPageSource> conversationPageSourceProvider;

  public ConversationRepository3Provider(Provider<ConversationPageSource> conversationPageSourceProvider) {
    this.conversationPageSourceProvider = conversationPageSourceProvider;
  }

  @Override
  public final Object get() {
    return new ConversationRepository3(conversationPageSourceProvider.get());
  }
}
