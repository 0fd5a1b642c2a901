package unnamed;

import android.app.Application;

/**
 * Each get() resolves the application and returns a new setup instance.
 */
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
