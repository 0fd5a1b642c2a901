/*
 * Dependency-free factory: get() returns a new MessagesCache each time, and InstanceHolder keeps
 * the one factory shared by all callers.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MessagesCacheProvider implements Factory {
  @Override
  public final Object get() {
    return new MessagesCache();
  }

  public static final class InstanceHolder {
    private static final MessagesCacheProvider INSTANCE = new MessagesCacheProvider();

    public static MessagesCacheProvider get() {
      return INSTANCE;
    }
  }
}
