/*
 * Dagger factory for ConversationViewModel2. It holds 21 providers, numbered 0 to 20 in the order
 * the view model's constructor takes them. The first six supply the scheduler provider, the
 * network manager, the account state and the message, mention and conversation sources. The other
 * fifteen supply use cases. Instances come only from create, and every get() call reads all the
 * providers and builds a new view model.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dorvalin.freshcaller.network.NetworkManager;
import com.dorvalin.freshconnect.domain.messages.MessagesEntryUseCase;
import com.dorvalin.freshconnect.domain.messages.SendMessageWithNewConversationUseCase;

public final class MessagesViewModelFactory implements Factory {
  /**
   * The number in each field name is the position of its argument in get(). Adding or removing a
   * dependency means renumbering the fields, the constructor, create and the get() call together.
   */
  private final Provider<SchedulerProvider> arg0Provider;

  private final Provider<NetworkManager> arg1Provider;

  private final Provider<AccountStateStore> arg2Provider;

  private final Provider<MessageRepository> arg3Provider;

  private final Provider<MentionApi> arg4Provider;

  private final Provider<ConversationRepository> arg5Provider;

  /**
   * Providers 6 to 20 each supply one use case, which get() passes on unchanged.
   */
  private final Provider<HighLightMessageUseCase> arg6Provider;

  private final Provider<SyncMessagesUseCase> arg7Provider;

  private final Provider<MentionSearchUseCase> arg8Provider;

  private final Provider<ConversationStatusUseCase> arg9Provider;

  private final Provider<MessagesEntryUseCase> arg10Provider;

  private final Provider<SendMessageWithNewConversationUseCase> arg11Provider;

  private final Provider<EditTitleRemoteConversationUseCase> arg12Provider;

  private final Provider<JoinMemberOfConversationUseCase> arg13Provider;

  private final Provider<ConversationTitleMakerUseCase> arg14Provider;

  private final Provider<ConversationJoinUseCase> arg15Provider;

  private final Provider<ToggleMuteConversationUseCase> arg16Provider;

  private final Provider<PinAndUnpinConversationUseCase> arg17Provider;

  private final Provider<MessageActionUseCase> arg18Provider;

  private final Provider<DeleteMessageUseCase> arg19Provider;

  private final Provider<FailedMessagesUseCase> arg20Provider;

  /**
   * This constructor is private, so outside code must go through create, which forwards all 21
   * providers in the same order.
   */
  private MessagesViewModelFactory(Provider<SchedulerProvider> arg0Provider,
      Provider<NetworkManager> arg1Provider, Provider<AccountStateStore> arg2Provider,
      Provider<MessageRepository> arg3Provider, Provider<MentionApi> arg4Provider,
      Provider<ConversationRepository> arg5Provider, Provider<HighLightMessageUseCase> arg6Provider,
      Provider<SyncMessagesUseCase> arg7Provider,
      Provider<MentionSearchUseCase> arg8Provider,
      Provider<ConversationStatusUseCase> arg9Provider,
      Provider<MessagesEntryUseCase> arg10Provider,
      Provider<SendMessageWithNewConversationUseCase> arg11Provider,
      Provider<EditTitleRemoteConversationUseCase> arg12Provider,
      Provider<JoinMemberOfConversationUseCase> arg13Provider,
      Provider<ConversationTitleMakerUseCase> arg14Provider,
      Provider<ConversationJoinUseCase> arg15Provider,
      Provider<ToggleMuteConversationUseCase> arg16Provider,
      Provider<PinAndUnpinConversationUseCase> arg17Provider,
      Provider<MessageActionUseCase> arg18Provider,
      Provider<DeleteMessageUseCase> arg19Provider,
      Provider<FailedMessagesUseCase> arg20Provider) {
    this.arg0Provider = arg0Provider;
    this.arg1Provider = arg1Provider;
    this.arg2Provider = arg2Provider;
    this.arg3Provider = arg3Provider;
    this.arg4Provider = arg4Provider;
    this.arg5Provider = arg5Provider;
    this.arg6Provider = arg6Provider;
    this.arg7Provider = arg7Provider;
    this.arg8Provider = arg8Provider;
    this.arg9Provider = arg9Provider;
    this.arg10Provider = arg10Provider;
    this.arg11Provider = arg11Provider;
    this.arg12Provider = arg12Provider;
    this.arg13Provider = arg13Provider;
    this.arg14Provider = arg14Provider;
    this.arg15Provider = arg15Provider;
    this.arg16Provider = arg16Provider;
    this.arg17Provider = arg17Provider;
    this.arg18Provider = arg18Provider;
    this.arg19Provider = arg19Provider;
    this.arg20Provider = arg20Provider;
  }

  @Override
  public final Object get() {
    // The 21 providers are read left to right, once per view model. Providers that create objects
    // make fresh ones every time a view model is built, and the view model itself is never cached
    // here.
    return new ConversationViewModel2(arg0Provider.get(), arg1Provider.get(), arg2Provider.get(), arg3Provider.get(), arg4Provider.get(), arg5Provider.get(), arg6Provider.get(), arg7Provider.get(), arg8Provider.get(), arg9Provider.get(), arg10Provider.get(), arg11Provider.get(), arg12Provider.get(), arg13Provider.get(), arg14Provider.get(), arg15Provider.get(), arg16Provider.get(), arg17Provider.get(), arg18Provider.get(), arg19Provider.get(), arg20Provider.get());
  }

  /**
   * Each argument position maps one to one onto the private constructor and then onto
   * ConversationViewModel2. Swapping two of these providers means changing their order in all
   * three places.
   */
  public static MessagesViewModelFactory create(Provider<SchedulerProvider> arg0Provider,
      Provider<NetworkManager> arg1Provider, Provider<AccountStateStore> arg2Provider,
      Provider<MessageRepository> arg3Provider, Provider<MentionApi> arg4Provider,
      Provider<ConversationRepository> arg5Provider, Provider<HighLightMessageUseCase> arg6Provider,
      Provider<SyncMessagesUseCase> arg7Provider,
      Provider<MentionSearchUseCase> arg8Provider,
      Provider<ConversationStatusUseCase> arg9Provider,
      Provider<MessagesEntryUseCase> arg10Provider,
      Provider<SendMessageWithNewConversationUseCase> arg11Provider,
      Provider<EditTitleRemoteConversationUseCase> arg12Provider,
      Provider<JoinMemberOfConversationUseCase> arg13Provider,
      Provider<ConversationTitleMakerUseCase> arg14Provider,
      Provider<ConversationJoinUseCase> arg15Provider,
      Provider<ToggleMuteConversationUseCase> arg16Provider,
      Provider<PinAndUnpinConversationUseCase> arg17Provider,
      Provider<MessageActionUseCase> arg18Provider,
      Provider<DeleteMessageUseCase> arg19Provider,
      Provider<FailedMessagesUseCase> arg20Provider) {
    return new MessagesViewModelFactory(arg0Provider, arg1Provider, arg2Provider, arg3Provider, arg4Provider, arg5Provider, arg6Provider, arg7Provider, arg8Provider, arg9Provider, arg10Provider, arg11Provider, arg12Provider, arg13Provider, arg14Provider, arg15Provider, arg16Provider, arg17Provider, arg18Provider, arg19Provider, arg20Provider);
  }
}
