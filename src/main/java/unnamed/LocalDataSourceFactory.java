/*
 * Dagger factory that wraps the ConversationRepository from its provider in a new
 * AddMemberToLocalConversationUseCase on every get() call.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocalDataSourceFactory implements Factory {
  private final Provider<ConversationRepository> arg0Provider;

  public LocalDataSourceFactory(Provider<ConversationRepository> arg0Provider) {
    this.arg0Provider = arg0Provider;
  }

  @Override
  public final Object get() {
    return new AddMemberToLocalConversationUseCase(arg0Provider.get());
  }
}
