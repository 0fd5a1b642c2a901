/*
 * Factory producing a new session manager object on every get(), from the database and Application
 * its two providers yield at that moment; the database is passed first.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;

import com.dorvalin.freshconnect.db.FreshconnectDb;

public final class SessionManagerProvider implements Factory {
  private final Provider<FreshconnectDb> dbProvider;

  private final Provider<Application> applicationProvider;

  public SessionManagerProvider(
      Provider<FreshconnectDb> dbProvider,
      Provider<Application> applicationProvider) {
    this.dbProvider = dbProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public final Object get() {
    return new FreshconnectSessionManager(
        dbProvider.get(), applicationProvider.get());
  }
}
