/*
 * Dagger factory that, on each get() call, takes the current FreshconnectDb from its provider and
 * returns the DAO that FreshconnectDb.Module.getMessageUsersDao gives for it.
 */
package unnamed;

import com.dorvalin.freshconnect.db.FreshconnectDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContactDaoFactory implements Factory {
  private final FreshconnectDb.Module module;

  private final Provider<FreshconnectDb> arg1Provider;

  public ContactDaoFactory(FreshconnectDb.Module module, Provider<FreshconnectDb> arg1Provider) {
    this.module = module;
    this.arg1Provider = arg1Provider;
  }

  @Override
  public final Object get() {
    // If the DAO is null, this throws a NullPointerException with the message below instead of
    // injecting it.
    return Preconditions.checkNotNull(FreshconnectDb.Module.getMessageUsersDao(arg1Provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
