/*
 * Dagger factory that builds a new AddMemberToConversationUseCase on every get() call. It passes
 * the ConversationRepository, the MentionApi, a SchedulerProvider and an
 * AddMemberToLocalConversationUseCase.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SendMessageUseCaseFactory implements Factory {
  private final Provider<ConversationRepository> arg0Provider;

  private final Provider<MentionApi> arg1Provider;

  private final Provider<SchedulerProvider> arg2Provider;

  private final Provider<AddMemberToLocalConversationUseCase> arg3Provider;

  public SendMessageUseCaseFactory(Provider<ConversationRepository> arg0Provider,
      Provider<MentionApi> arg1Provider, Provider<SchedulerProvider> arg2Provider,
      Provider<AddMemberToLocalConversationUseCase> arg3Provider) {
    this.arg0Provider = arg0Provider;
    this.arg1Provider = arg1Provider;
    this.arg2Provider = arg2Provider;
    this.arg3Provider = arg3Provider;
  }

  @Override
  public final Object get() {
    // The local add-member use case comes from its own provider, so it is fetched again, and maybe
    // built again, on each call.
    return new AddMemberToConversationUseCase(arg0Provider.get(), arg1Provider.get(), arg2Provider.get(), arg3Provider.get());
  }
}
