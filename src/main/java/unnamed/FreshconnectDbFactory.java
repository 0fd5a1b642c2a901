/*
 * Dagger factory that builds the FreshconnectDb through FreshconnectDb.Module.buildDatabase. It
 * combines the Application with a boolean flag read from a second provider, and it rejects a null
 * database.
 */
package unnamed;

import android.app.Application;

import com.dorvalin.freshconnect.db.FreshconnectDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FreshconnectDbFactory implements Factory {
  private final FreshconnectDb.Module module;

  private final Provider<Application> arg1Provider;

  /**
   * This flag is boxed and gets unboxed inside get(), so a null from this provider would throw a
   * NullPointerException there.
   */
  private final Provider<Boolean> arg2Provider;

  public FreshconnectDbFactory(FreshconnectDb.Module module, Provider<Application> arg1Provider,
      Provider<Boolean> arg2Provider) {
    this.module = module;
    this.arg1Provider = arg1Provider;
    this.arg2Provider = arg2Provider;
  }

  @Override
  public final Object get() {
    // Nothing is cached, so every get() calls buildDatabase again with the current Application and
    // flag.
    return Preconditions.checkNotNull(
        FreshconnectDb.Module.buildDatabase(arg1Provider.get(), arg2Provider.get().booleanValue()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
