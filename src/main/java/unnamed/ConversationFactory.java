/*
 * Builds a new AttachmentChooserViewModel on each get call from the application, scheduler
 * provider and network manager, each fetched fresh from its provider.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;

import com.dorvalin.freshcaller.network.NetworkManager;

public final class ConversationFactory implements Factory {
    private final Provider<Application> applicationProvider;
    private final Provider<NetworkManager> networkManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Takes the application provider first and the network provider last, the reverse of
     * ConversationAdapterFactory. Swapping the arguments would not compile only when the provider
     * types differ.
     */
    public ConversationFactory(Provider<Application> provider, Provider<SchedulerProvider> provider2, Provider<NetworkManager> provider3) {
        this.applicationProvider = provider;
        this.schedulerProvider = provider2;
        this.networkManagerProvider = provider3;
    }

    @Override
    public final Object get() {
        return new AttachmentChooserViewModel(this.applicationProvider.get(), this.schedulerProvider.get(), this.networkManagerProvider.get());
    }
}
