/*
 * Dagger factory that looks up a notification manager through AppServices for the Application its
 * provider returns.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Application;

/**
 * A null manager from AppServices throws here instead of being injected.
 */
public final class NotificationManagerFactory implements Factory {
  private final Provider<Application> applicationProvider;

  public NotificationManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public final Object get() {
    // The Application is read and the lookup repeated on every get(), with no result kept between
    // calls.
    return Preconditions.checkNotNull(AppServices.getNotificationManager(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
