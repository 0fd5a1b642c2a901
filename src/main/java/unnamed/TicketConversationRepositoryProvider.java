/*
 * Dagger factory: the constructor keeps providers for a SchedulerProvider and the Application, and
 * each get() fetches both, scheduler first, to build a new TicketConversationRepository.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;

public final class TicketConversationRepositoryProvider implements Factory {
  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<Application> applicationProvider;

  public TicketConversationRepositoryProvider(
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<Application> applicationProvider) {
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public final Object get() {
    // Nothing is cached, so repeated calls yield distinct repositories.
    return new TicketConversationRepository(
        schedulerProviderProvider.get(), applicationProvider.get());
  }
}
