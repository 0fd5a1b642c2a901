package unnamed;

import android.app.Application;

/**
 * A null SharedPreferences from ApplicationModule throws here rather than being injected.
 */
public final class SharedPreferencesFactory implements Factory {
  private final Provider<Application> applicationProvider;

  public SharedPreferencesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(ApplicationModule.sharedPreferences(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
