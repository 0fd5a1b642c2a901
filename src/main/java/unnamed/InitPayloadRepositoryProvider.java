/*
 * Each get() constructs a fresh InitPayloadRepository with no dependencies; InstanceHolder lazily
 * holds the single factory object, so callers share it instead of allocating their own.
 */
package unnamed;

import dagger.internal.Factory;

public final class InitPayloadRepositoryProvider implements Factory {
  @Override
  public final Object get() {
    return new InitPayloadRepository();
  }

  public static final class InstanceHolder {
    private static final InitPayloadRepositoryProvider INSTANCE =
        new InitPayloadRepositoryProvider();

    public static InitPayloadRepositoryProvider get() {
      return INSTANCE;
    }
  }
}
