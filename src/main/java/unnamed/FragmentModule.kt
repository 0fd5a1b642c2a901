package unnamed

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The fragments injected while logged in (BaseFragment.onAttach): add one
 * `@ContributesAndroidInjector abstract fun x(): XFragment` per fragment.
 */
@Module
abstract class FragmentModule {

    @ContributesAndroidInjector
    abstract fun attachmentViewerFragment(): AttachmentViewerFragment
}
