/*
 * Builds a new AttachmentViewerViewModel on each get call from the network manager, scheduler
 * provider and application, each fetched from its provider at that moment.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;

import com.dorvalin.freshcaller.network.NetworkManager;

public final class ConversationAdapterFactory implements Factory {
    private final Provider<Application> applicationProvider;
    private final Provider<NetworkManager> networkManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Takes the network provider first and the application last, unlike ConversationFactory, whose
     * application provider comes first. Callers must pass arguments in this exact order.
     */
    public ConversationAdapterFactory(Provider<NetworkManager> provider, Provider<SchedulerProvider> provider2, Provider<Application> provider3) {
        this.networkManagerProvider = provider;
        this.schedulerProvider = provider2;
        this.applicationProvider = provider3;
    }

    @Override
    public final Object get() {
        return new AttachmentViewerViewModel(this.networkManagerProvider.get(), this.schedulerProvider.get(), this.applicationProvider.get());
    }
}
