package unnamed;

import android.app.Application;

/**
 * A null manager from ApplicationModule throws here instead of being injected.
 */
public final class NotificationManagerFactory implements Factory {
  private final Provider<Application> applicationProvider;

  public NotificationManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(ApplicationModule.notificationManager(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
