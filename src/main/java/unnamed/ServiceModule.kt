/*
 * Lists the services that take part in Android injection. Each abstract method tells
 * dagger-android to generate a subcomponent and injector factory for the type it returns. When a
 * service asks to be injected, its class is looked up among these factories and its annotated
 * fields are filled from the graph that installs this module.
 */
package unnamed

import com.dorvalin.freshconnect.login.InitPayloadIntentService
import com.dorvalin.freshconnect.domain.conversation.ResetUnreadCountIntentService
import com.dorvalin.freshconnect.domain.conversation.UpdateConversationFromSocketIntentService
import com.dorvalin.freshconnect.notification.ClearNotificationIntentService
import com.dorvalin.freshconnect.notification.PushNotificationReceiverService
import com.dorvalin.freshconnect.domain.users.UserOperationFromSocketIntentService
import com.dorvalin.freshconnect.domain.messages.InsertMessageIntentService
import com.dorvalin.freshconnect.domain.messages.SendMultiAttachmentIntentService
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The services injected while logged in (LoggedInIntentService, LoginUtils.inject): add one line
 * per service.
 */
@Module
abstract class ServiceModule {

    /**
     * A service missing from this list gets no injector factory, and dagger-android throws when
     * that service asks to be injected.
     */
    @ContributesAndroidInjector
    abstract fun initPayloadIntentService(): InitPayloadIntentService

    @ContributesAndroidInjector
    abstract fun userOperationFromSocketIntentService(): UserOperationFromSocketIntentService

    @ContributesAndroidInjector
    abstract fun pushNotificationReceiverService(): PushNotificationReceiverService

    @ContributesAndroidInjector
    abstract fun clearNotificationIntentService(): ClearNotificationIntentService

    @ContributesAndroidInjector
    abstract fun insertMessageIntentService(): InsertMessageIntentService

    @ContributesAndroidInjector
    abstract fun resetUnreadCountIntentService(): ResetUnreadCountIntentService

    @ContributesAndroidInjector
    abstract fun updateConversationFromSocketIntentService(): UpdateConversationFromSocketIntentService

    @ContributesAndroidInjector
    abstract fun sendMultiAttachmentIntentService(): SendMultiAttachmentIntentService
}
