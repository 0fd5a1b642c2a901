/*
 * Dagger factory that creates a MessagesPaginator.Factory per get(). It passes its three providers
 * along unresolved, so no scheduler provider, network manager or message repository is fetched at
 * this point.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dorvalin.freshcaller.network.NetworkManager;

public final class MessagesPaginatorFactoryProvider implements Factory {
  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  public MessagesPaginatorFactoryProvider(
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public final Object get() {
    // Receives the providers themselves, so the paginator factory decides when to call get() on
    // them.
    return new MessagesPaginator.Factory(
        schedulerProviderProvider, networkManagerProvider, messageRepositoryProvider);
  }
}
