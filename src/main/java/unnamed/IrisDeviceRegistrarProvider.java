/*
 * Factory producing a new IrisDeviceRegistrar on every get(), passing the SchedulerProvider
 * fetched from its provider at call time, not when the factory is built.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class IrisDeviceRegistrarProvider implements Factory {
  private final Provider<SchedulerProvider> schedulerProviderProvider;

  public IrisDeviceRegistrarProvider(Provider<SchedulerProvider> schedulerProviderProvider) {
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public final Object get() {
    return new IrisDeviceRegistrar(schedulerProviderProvider.get());
  }
}
