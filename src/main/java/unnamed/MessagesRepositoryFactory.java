/*
 * Dagger factory that builds a new ConversationTitleMakerUseCase on every get() call from a
 * MentionApi, a ConversationRepository and a UserListTitleFormatter.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MessagesRepositoryFactory implements Factory {
  private final Provider<MentionApi> arg0Provider;

  private final Provider<ConversationRepository> arg1Provider;

  private final Provider<UserListTitleFormatter> arg2Provider;

  public MessagesRepositoryFactory(Provider<MentionApi> arg0Provider,
      Provider<ConversationRepository> arg1Provider,
      Provider<UserListTitleFormatter> arg2Provider) {
    this.arg0Provider = arg0Provider;
    this.arg1Provider = arg1Provider;
    this.arg2Provider = arg2Provider;
  }

  @Override
  public final Object get() {
    // Here the MentionApi goes first and the repository second.
    return new ConversationTitleMakerUseCase(arg0Provider.get(), arg1Provider.get(), arg2Provider.get());
  }
}
