package unnamed;

import com.dorvalin.freshconnect.attachment.AttachmentDownloadUiHelper;

public final class AttachmentDownloadUiHelperFactory implements Factory {
    private final Provider<InjectingFragment> fragmentProvider;
    private final Provider<SettingsStore> settingsStoreProvider;

    private AttachmentDownloadUiHelperFactory(Provider<SettingsStore> provider, Provider<InjectingFragment> provider2) {
        this.settingsStoreProvider = provider;
        this.fragmentProvider = provider2;
    }

    /**
     * The only way to build one, since the constructor is private; settings store comes first,
     * then fragment.
     */
    public static AttachmentDownloadUiHelperFactory create(Provider<SettingsStore> provider, Provider<InjectingFragment> provider2) {
        return new AttachmentDownloadUiHelperFactory(provider, provider2);
    }

    @Override
    public final Object get() {
        // Both providers are read on each call, so every helper gets their current values.
        return new AttachmentDownloadUiHelper(this.settingsStoreProvider.get(), this.fragmentProvider.get());
    }
}
