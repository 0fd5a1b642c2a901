/*
 * Factory for UserRepositoryImpl: every get() fetches a UserDao and the database from the stored
 * providers, in that order, and constructs a new repository; the constructor itself fetches
 * nothing.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dorvalin.freshconnect.db.FreshconnectDb;

public final class UserRepositoryImplProvider implements Factory {
  private final Provider<UserDao> userDaoProvider;

  private final Provider<FreshconnectDb> dbProvider;

  public UserRepositoryImplProvider(
      Provider<UserDao> userDaoProvider,
      Provider<FreshconnectDb> dbProvider) {
    this.userDaoProvider = userDaoProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public final Object get() {
    return new UserRepositoryImpl(userDaoProvider.get(), dbProvider.get());
  }
}
