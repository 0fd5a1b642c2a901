/*
 * Dagger factory that assembles a ConversationSocketConnection from five injected dependencies:
 * account state store, socket channel, message repository, scheduler provider and Application. The
 * constructor just keeps the providers; every get() fetches one value from each and constructs a
 * new connection, so two calls give two distinct connection objects.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;

import com.dorvalin.freshconnect.home.ConversationSocketConnection;

public final class ConversationSocketProvider implements Factory {
  private final Provider<AccountStateStore> accountStateStoreProvider;

  private final Provider<SocketChannel> socketChannelProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<Application> applicationProvider;

  public ConversationSocketProvider(
      Provider<AccountStateStore> accountStateStoreProvider,
      Provider<SocketChannel> socketChannelProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<Application> applicationProvider) {
    this.accountStateStoreProvider = accountStateStoreProvider;
    this.socketChannelProvider = socketChannelProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public final Object get() {
    // Argument order must match the connection's constructor; providers are queried left to right,
    // and an exception from one stops the rest.
    return new ConversationSocketConnection(
        accountStateStoreProvider.get(),
        socketChannelProvider.get(),
        messageRepositoryProvider.get(),
        schedulerProviderProvider.get(),
        applicationProvider.get());
  }
}
