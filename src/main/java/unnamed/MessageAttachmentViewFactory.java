package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import androidx.lifecycle.LifecycleOwner;

import android.app.Application;

import com.dorvalin.freshconnect.attachment.MessageAttachmentView;
import com.dorvalin.freshconnect.conversation.messages.MessagesSocketConnection;

public final class MessageAttachmentViewFactory implements Factory {
    private final Provider<Application> applicationProvider;
    private final Provider<MessagesSocketConnection> connectionProvider;
    private final Provider<String> conversationIdProvider;
    private final Provider<MessagesFragment> fragmentProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<LifecycleOwner> settingsStoreProvider;

    private MessageAttachmentViewFactory(Provider<Application> provider, Provider<MessagesFragment> provider2, Provider<LifecycleOwner> provider3, Provider<MessagesSocketConnection> provider4, Provider<String> provider5, Provider<SchedulerProvider> provider6) {
        this.applicationProvider = provider;
        this.fragmentProvider = provider2;
        this.settingsStoreProvider = provider3;
        this.connectionProvider = provider4;
        this.conversationIdProvider = provider5;
        this.schedulerProvider = provider6;
    }

    /**
     * Sole entry point, as the constructor is private. All six providers have distinct types, so
     * swapping two arguments fails to compile rather than miswiring.
     */
    public static MessageAttachmentViewFactory create(Provider<Application> provider, Provider<MessagesFragment> provider2, Provider<LifecycleOwner> provider3, Provider<MessagesSocketConnection> provider4, Provider<String> provider5, Provider<SchedulerProvider> provider6) {
        return new MessageAttachmentViewFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    @Override
    public final Object get() {
        // Each call queries all six providers again, including the conversation id, and builds a
        // new MessageAttachmentView; the order must match its constructor.
        return new MessageAttachmentView(this.applicationProvider.get(), this.fragmentProvider.get(), this.settingsStoreProvider.get(), this.connectionProvider.get(), this.conversationIdProvider.get(), this.schedulerProvider.get());
    }
}
