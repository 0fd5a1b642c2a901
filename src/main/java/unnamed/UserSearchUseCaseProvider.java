/*
 * Builds a fresh UserSearchUseCase per get() from a MentionApi and the Application, both fetched
 * from providers at call time.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;

public final class UserSearchUseCaseProvider implements Factory {
  /**
   * Supplies the MentionApi passed first to UserSearchUseCase.
   */
  private final Provider<MentionApi> usersRepositoryProvider;

  private final Provider<Application> applicationProvider;

  public UserSearchUseCaseProvider(
      Provider<MentionApi> usersRepositoryProvider,
      Provider<Application> applicationProvider) {
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public final Object get() {
    return new UserSearchUseCase(usersRepositoryProvider.get(), applicationProvider.get());
  }
}
