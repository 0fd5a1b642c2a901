/*
 * Factory creating a new UserListTitleFormatter on each get(), given the Application that its
 * provider returns at call time; nothing is cached between calls.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;

public final class UserListTitleFormatterProvider implements Factory {
  private final Provider<Application> applicationProvider;

  public UserListTitleFormatterProvider(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public final Object get() {
    return new UserListTitleFormatter(applicationProvider.get());
  }
}
