/*
 * Dagger factory that builds a new ConversationsWithCountUseCase on every get() call from a
 * ConversationRepository and a MentionApi.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UploadUseCaseFactory implements Factory {
  private final Provider<ConversationRepository> arg0Provider;

  private final Provider<MentionApi> arg1Provider;

  private UploadUseCaseFactory(Provider<ConversationRepository> arg0Provider,
      Provider<MentionApi> arg1Provider) {
    this.arg0Provider = arg0Provider;
    this.arg1Provider = arg1Provider;
  }

  @Override
  public final Object get() {
    return new ConversationsWithCountUseCase(arg0Provider.get(), arg1Provider.get());
  }

  /**
   * The constructor is private, so this static method is the only way to get an instance; it keeps
   * the two providers in the same order.
   */
  public static UploadUseCaseFactory create(Provider<ConversationRepository> arg0Provider,
      Provider<MentionApi> arg1Provider) {
    return new UploadUseCaseFactory(arg0Provider, arg1Provider);
  }
}
