/*
 * Dagger factory that builds a new DefaultViewModel on every get() call from a SchedulerProvider
 * and a NetworkManager.
 */
package unnamed;

import com.dorvalin.freshcaller.network.NetworkManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkServiceFactory implements Factory {
  private final Provider<SchedulerProvider> arg0Provider;

  private final Provider<NetworkManager> arg1Provider;

  public NetworkServiceFactory(Provider<SchedulerProvider> arg0Provider,
      Provider<NetworkManager> arg1Provider) {
    this.arg0Provider = arg0Provider;
    this.arg1Provider = arg1Provider;
  }

  @Override
  public final Object get() {
    // Both dependencies are fetched when get() runs, not when this factory is constructed.
    return new DefaultViewModel(arg0Provider.get(), arg1Provider.get());
  }
}
