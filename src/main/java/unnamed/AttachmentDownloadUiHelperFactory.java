/*
 * Builds a new AttachmentDownloadUiHelper on each get call from the lifecycle owner and fragment
 * fetched from their providers. The constructor is private, so instances come only from create.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import androidx.lifecycle.LifecycleOwner;

import com.dorvalin.freshconnect.attachment.AttachmentDownloadUiHelper;

public final class AttachmentDownloadUiHelperFactory implements Factory {
    private final Provider<InjectingFragment> fragmentProvider;
    private final Provider<LifecycleOwner> settingsStoreProvider;

    private AttachmentDownloadUiHelperFactory(Provider<LifecycleOwner> provider, Provider<InjectingFragment> provider2) {
        this.settingsStoreProvider = provider;
        this.fragmentProvider = provider2;
    }

    /**
     * Takes the lifecycle owner first and the fragment second, the same order the built helper
     * receives them.
     */
    public static AttachmentDownloadUiHelperFactory create(Provider<LifecycleOwner> provider, Provider<InjectingFragment> provider2) {
        return new AttachmentDownloadUiHelperFactory(provider, provider2);
    }

    @Override
    public final Object get() {
        return new AttachmentDownloadUiHelper(this.settingsStoreProvider.get(), this.fragmentProvider.get());
    }
}
