/*
 * Dagger factory that builds a new DeepLinkViewModel on every get() call. It takes a
 * SchedulerProvider, a NetworkManager, a DeepLinkParserUseCase and a FreshIdLinkParser from its
 * providers.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dorvalin.freshcaller.network.NetworkManager;

public final class MessagesRemoteSourceFactory implements Factory {
  private final Provider<SchedulerProvider> arg0Provider;

  private final Provider<NetworkManager> arg1Provider;

  private final Provider<DeepLinkParserUseCase> arg2Provider;

  private final Provider<FreshIdLinkParser> arg3Provider;

  public MessagesRemoteSourceFactory(Provider<SchedulerProvider> arg0Provider,
      Provider<NetworkManager> arg1Provider, Provider<DeepLinkParserUseCase> arg2Provider,
      Provider<FreshIdLinkParser> arg3Provider) {
    this.arg0Provider = arg0Provider;
    this.arg1Provider = arg1Provider;
    this.arg2Provider = arg2Provider;
    this.arg3Provider = arg3Provider;
  }

  @Override
  public final Object get() {
    // The providers are read in order 0 to 3 when this runs, and every call builds a separate view
    // model.
    return new DeepLinkViewModel(arg0Provider.get(), arg1Provider.get(), arg2Provider.get(), arg3Provider.get());
  }
}
