/*
 * Dagger factory that creates a new DownloadAttachmentAndStoreUseCase on every get() call from an
 * AttachmentRepository and a SchedulerProvider.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dorvalin.freshconnect.domain.attachment.DownloadAttachmentAndStoreUseCase;

public final class DownloadAttachmentFactory implements Factory {
  private final Provider<AttachmentRepository> arg0Provider;

  private final Provider<SchedulerProvider> arg1Provider;

  public DownloadAttachmentFactory(Provider<AttachmentRepository> arg0Provider,
      Provider<SchedulerProvider> arg1Provider) {
    this.arg0Provider = arg0Provider;
    this.arg1Provider = arg1Provider;
  }

  @Override
  public final Object get() {
    // Both dependencies are fetched from their providers when get() runs, not when this factory is
    // constructed.
    return new DownloadAttachmentAndStoreUseCase(arg0Provider.get(), arg1Provider.get());
  }
}
