/*
 * Dagger factory for DefaultRts: the constructor saves providers for the network manager,
 * scheduler provider and message repository, and every get() resolves all three, in that order,
 * into a newly constructed DefaultRts.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dorvalin.freshcaller.network.NetworkManager;
import com.dorvalin.freshconnect.gobackend.rts.DefaultRts;

public final class RtsProvider implements Factory {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  public RtsProvider(
      Provider<NetworkManager> networkManagerProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public final Object get() {
    // A new DefaultRts per call; the argument order follows its constructor, and an exception from
    // any provider propagates before construction.
    return new DefaultRts(
        networkManagerProvider.get(),
        schedulerProviderProvider.get(),
        messageRepositoryProvider.get());
  }
}
