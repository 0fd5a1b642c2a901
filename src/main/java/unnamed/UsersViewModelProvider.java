/*
 * Dagger factory for UsersViewModel. It stores five providers (scheduler provider, network
 * manager, MentionApi, event bus, account state store) and, on every get(), resolves each once in
 * that order and passes the results to a new view model, so successive calls return separate view
 * models.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dorvalin.freshcaller.network.NetworkManager;

public final class UsersViewModelProvider implements Factory {
  private final Provider<SchedulerProvider> schedulerProviderProvider;
  private final Provider<NetworkManager> networkManagerProvider;
  /**
   * Holds the MentionApi source, passed third.
   */
  private final Provider<MentionApi> usersRepositoryProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<AccountStateStore> accountStateStoreProvider;

  public UsersViewModelProvider(
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<MentionApi> usersRepositoryProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AccountStateStore> accountStateStoreProvider) {
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.accountStateStoreProvider = accountStateStoreProvider;
  }

  @Override
  public final Object get() {
    // If any provider throws, the remaining ones are not called and no view model is created.
    return new UsersViewModel(
        schedulerProviderProvider.get(),
        networkManagerProvider.get(),
        usersRepositoryProvider.get(),
        eventBusProvider.get(),
        accountStateStoreProvider.get());
  }
}
