/*
 * Provides the objects for one MessagesFragment. The socket connection is @FragmentScope, so the
 * attachment view gets that same instance through its Provider. The attachment view and the
 * download helper are unscoped, so they are built anew on each injection. The fragment is passed
 * as Provider lambdas typed as LifecycleOwner or InjectingFragment, so the factories see it only
 * through those types.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import com.dorvalin.freshconnect.attachment.AttachmentDownloadUiHelper
import com.dorvalin.freshconnect.attachment.MessageAttachmentView
import com.dorvalin.freshconnect.conversation.messages.MessagesSocketConnection
import dagger.Module
import dagger.Provides
import javax.inject.Provider

/**
 * What one conversation screen owns: its channel connection, shared with its attachment view, and
 * the helpers that live as long as the fragment.
 */
@Module
object MessagesFragmentModule {

    /**
     * One connection per fragment component. The fragment acts as its LifecycleOwner, and the
     * result of the factory's get() is cast to MessagesSocketConnection.
     */
    @Provides
    @FragmentScope
    fun messagesSocketConnection(application: Provider<Application>, fragment: MessagesFragment, schedulerProvider: Provider<SchedulerProvider>,
                                 socketChannel: Provider<SocketChannel>, messageRepository: Provider<MessageRepository>): MessagesSocketConnection =
        MessagesSocketConnectionFactory.create(application, Provider<LifecycleOwner> { fragment }, schedulerProvider, socketChannel,
            messageRepository).get() as MessagesSocketConnection

    /**
     * The conversation id is read from the fragment's arguments each time that Provider's get()
     * runs, not when this method runs.
     */
    @Provides
    fun messageAttachmentView(application: Provider<Application>, fragment: MessagesFragment, connection: Provider<MessagesSocketConnection>,
                              schedulerProvider: Provider<SchedulerProvider>): MessageAttachmentView =
        MessageAttachmentViewFactory.create(application, Provider { fragment }, Provider<LifecycleOwner> { fragment }, connection,
            Provider { FragmentArgs.conversationId(fragment) }, schedulerProvider).get() as MessageAttachmentView

    /**
     * The same fragment fills both the LifecycleOwner and the InjectingFragment roles.
     */
    @Provides
    fun attachmentDownloadUiHelper(fragment: MessagesFragment): AttachmentDownloadUiHelper =
        AttachmentDownloadUiHelperFactory.create(Provider<LifecycleOwner> { fragment }, Provider<InjectingFragment> { fragment }).get() as AttachmentDownloadUiHelper
}
