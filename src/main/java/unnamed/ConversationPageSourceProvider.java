/*
 * Stateless factory returning a fresh ConversationPageSource per get(); InstanceHolder shares one
 * factory instance, created when the holder class is first initialized.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConversationPageSourceProvider implements Factory {
  @Override
  public final Object get() {
    return new ConversationPageSource();
  }

  public static final class InstanceHolder {
    private static final ConversationPageSourceProvider INSTANCE = new ConversationPageSourceProvider();

    public static ConversationPageSourceProvider get() {
      return INSTANCE;
    }
  }
}
