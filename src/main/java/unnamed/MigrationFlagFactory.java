/*
 * Dagger factory whose get() returns Boolean.FALSE on every call, without reading any provider.
 */
package unnamed;

import dagger.internal.Factory;

import com.dorvalin.freshconnect.db.FreshconnectDb;

import dagger.internal.Factory;

public final class MigrationFlagFactory implements Factory {
  private final FreshconnectDb.Module module;

  public MigrationFlagFactory(FreshconnectDb.Module module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return Boolean.FALSE;
  }
}
