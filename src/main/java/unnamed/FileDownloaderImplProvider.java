/*
 * Stateless factory returning a new FileDownloaderImpl per get(); the nested holder keeps one
 * shared factory, built on first use of InstanceHolder.
 */
package unnamed;

import dagger.internal.Factory;

public final class FileDownloaderImplProvider implements Factory {
  @Override
  public final Object get() {
    return new FileDownloaderImpl();
  }

  public static final class InstanceHolder {
    private static final FileDownloaderImplProvider INSTANCE = new FileDownloaderImplProvider();

    public static FileDownloaderImplProvider get() {
      return INSTANCE;
    }
  }
}
