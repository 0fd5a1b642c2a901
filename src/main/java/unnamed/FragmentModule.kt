/*
 * Lists the fragments Dagger Android can inject; each @ContributesAndroidInjector method makes
 * Dagger generate an injector subcomponent for its fragment type.
 */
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

    @ContributesAndroidInjector
    abstract fun contextualConversationFragment(): ContextualConversationFragment

    @ContributesAndroidInjector
    abstract fun directConversationFragment(): DirectConversationFragment

    @ContributesAndroidInjector
    abstract fun searchFragment(): SearchFragment

    @ContributesAndroidInjector
    abstract fun dmSearchFragment(): DmSearchFragment

    @ContributesAndroidInjector
    abstract fun searchDmFragment(): SearchDmFragment

    /**
     * Only this fragment gets a scope and its own module: FragmentScope bindings live as long as
     * its injector, and MessagesFragmentModule's bindings reach it alone.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [MessagesFragmentModule::class])
    abstract fun messagesFragment(): MessagesFragment

    @ContributesAndroidInjector
    abstract fun ticketListFragment(): TicketListFragment
}
