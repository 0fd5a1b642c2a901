/*
 * Dagger factory that builds a new TicketConversationViewModel on every get() call. It passes the
 * SchedulerProvider, NetworkManager and TicketConversationsApi from its three providers, in field
 * order.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dorvalin.freshcaller.network.NetworkManager;

public final class ConversationSyncFactory implements Factory {
  private final Provider<SchedulerProvider> arg0Provider;

  private final Provider<NetworkManager> arg1Provider;

  private final Provider<TicketConversationsApi> arg2Provider;

  public ConversationSyncFactory(Provider<SchedulerProvider> arg0Provider,
      Provider<NetworkManager> arg1Provider,
      Provider<TicketConversationsApi> arg2Provider) {
    this.arg0Provider = arg0Provider;
    this.arg1Provider = arg1Provider;
    this.arg2Provider = arg2Provider;
  }

  @Override
  public final Object get() {
    // Nothing is cached here, so two calls give two separate view models.
    return new TicketConversationViewModel(arg0Provider.get(), arg1Provider.get(), arg2Provider.get());
  }
}
