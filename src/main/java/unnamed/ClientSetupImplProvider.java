/*
 * Injection factory that builds a new ClientSetupImpl on every get(), fetching the Application
 * from its provider at that moment rather than when the factory is constructed.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;

public final class ClientSetupImplProvider implements Factory {
  private final Provider<Application> applicationProvider;

  public ClientSetupImplProvider(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public final Object get() {
    return new ClientSetupImpl(applicationProvider.get());
  }
}
