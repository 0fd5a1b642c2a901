/*
 * Dagger factory that builds a new ConversationSeparatorUseCase from a ConversationRepository and
 * a ConversationUpdateUseCase on every get() call.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MessageRepositoryFactory implements Factory {
  private final Provider<ConversationRepository> arg0Provider;

  private final Provider<ConversationUpdateUseCase> arg1Provider;

  private MessageRepositoryFactory(Provider<ConversationRepository> arg0Provider,
      Provider<ConversationUpdateUseCase> arg1Provider) {
    this.arg0Provider = arg0Provider;
    this.arg1Provider = arg1Provider;
  }

  @Override
  public final Object get() {
    return new ConversationSeparatorUseCase(arg0Provider.get(), arg1Provider.get());
  }

  /**
   * The constructor is private, so this static method is the only way to get an instance.
   */
  public static MessageRepositoryFactory create(Provider<ConversationRepository> arg0Provider,
      Provider<ConversationUpdateUseCase> arg1Provider) {
    return new MessageRepositoryFactory(arg0Provider, arg1Provider);
  }
}
