/*
 * Dagger factory that gets the default SharedPreferences through AppServices for the Application
 * its provider returns.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Application;

/**
 * A null SharedPreferences from AppServices throws here rather than being injected.
 */
public final class SharedPreferencesFactory implements Factory {
  private final Provider<Application> applicationProvider;

  public SharedPreferencesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public final Object get() {
    // The Application is read and the lookup repeated on every get(), with no result kept between
    // calls.
    return Preconditions.checkNotNull(AppServices.getDefaultSharedPreferences(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
