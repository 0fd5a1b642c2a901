/*
 * Tells Dagger which activities can be injected while logged in. For each
 * @ContributesAndroidInjector method, Dagger builds a subcomponent and an injector for the
 * activity type the method returns. The injector is found through the activity's class when
 * injection happens. None of these methods is ever called; only the annotation and the return type
 * matter, and the method names are free.
 */
package unnamed

import com.dorvalin.freshconnect.appinfo.AppInfoActivity
import com.dorvalin.freshconnect.attachmentChooser.AttachmentChooserActivity
import com.dorvalin.freshconnect.attachmentsViewer.AttachmentsViewerActivity
import com.dorvalin.freshconnect.conversation.ConversationActivity
import com.dorvalin.freshconnect.directmessage.DirectMessageActivity
import com.dorvalin.freshconnect.home.HomeActivity
import com.dorvalin.freshconnect.imageViewer.ImageViewerActivity
import com.dorvalin.freshconnect.chooseMembersList.ChooseMemberListDmActivity
import com.dorvalin.freshconnect.chooseMembersList.ChooseMemberListGroupActivity
import com.dorvalin.freshconnect.membersList.MembersListActivity
import com.dorvalin.freshconnect.shareHandler.CmShareActivity
import com.dorvalin.freshconnect.shareHandler.DmShareActivity
import com.dorvalin.freshconnect.shareHandler.SendToActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The activities injected while logged in (InjectingActivity): add one line per activity.
 */
@Module
abstract class ActivityModule {

    /**
     * The return type must be the concrete activity class, since the injector is looked up by that
     * class.
     */
    @ContributesAndroidInjector
    abstract fun appInfoActivity(): AppInfoActivity

    @ContributesAndroidInjector
    abstract fun attachmentChooserActivity(): AttachmentChooserActivity

    /**
     * Internal visibility has no effect on the binding; Dagger reads the declaration the same way
     * as the public ones.
     */
    @ContributesAndroidInjector
    internal abstract fun attachmentsViewerActivity(): AttachmentsViewerActivity

    @ContributesAndroidInjector
    abstract fun imageViewerActivity(): ImageViewerActivity

    @ContributesAndroidInjector
    abstract fun homeActivity(): HomeActivity

    @ContributesAndroidInjector
    abstract fun conversationActivity(): ConversationActivity

    @ContributesAndroidInjector
    internal abstract fun directMessageActivity(): DirectMessageActivity

    @ContributesAndroidInjector
    abstract fun membersListActivity(): MembersListActivity

    @ContributesAndroidInjector
    abstract fun chooseMemberListDmActivity(): ChooseMemberListDmActivity

    @ContributesAndroidInjector
    abstract fun chooseMemberListGroupActivity(): ChooseMemberListGroupActivity

    @ContributesAndroidInjector
    abstract fun sendToActivity(): SendToActivity

    @ContributesAndroidInjector
    abstract fun cmShareActivity(): CmShareActivity

    @ContributesAndroidInjector
    abstract fun dmShareActivity(): DmShareActivity
}
