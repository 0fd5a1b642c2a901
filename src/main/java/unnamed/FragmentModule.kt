package unnamed

import dagger.Module

/**
 * The fragments injected while logged in (BaseFragment.onAttach): add one
 * `@ContributesAndroidInjector abstract fun x(): XFragment` per fragment.
 */
@Module
abstract class FragmentModule
