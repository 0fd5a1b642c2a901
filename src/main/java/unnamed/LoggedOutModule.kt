/*
 * Sets up the Dagger bindings for the screens and view models used before login. The three
 * @ContributesAndroidInjector methods give LoginActivity, WhatIsMyDomainFragment and
 * DeepLinkHandlerActivity each a generated subcomponent, so dagger.android can inject their
 * members. The companion's @Provides @IntoMap methods put view models into the app's ViewModel
 * map, keyed by class. Each view model comes from a project factory that is handed Provider
 * wrappers, so the factory decides when each dependency is obtained. The factory's get() result is
 * then cast to ViewModel.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshconnect.deepLinkHandler.DeepLinkHandlerActivity
import com.dorvalin.freshconnect.login.LoginActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import javax.inject.Provider

/**
 * The screens and view models used before login. They live in the app component, so the session's
 * injector has them too.
 */
@Module
abstract class LoggedOutModule {

    /**
     * Generated subcomponent that lets dagger.android inject LoginActivity's members.
     */
    @ContributesAndroidInjector
    abstract fun loginActivity(): LoginActivity

    @ContributesAndroidInjector
    abstract fun whatIsMyDomainFragment(): WhatIsMyDomainFragment

    /** Injected whether or not logged in (InjectingActivity2): a link may arrive either way. */
    @ContributesAndroidInjector
    abstract fun deepLinkHandlerActivity(): DeepLinkHandlerActivity

    companion object {
        /**
         * The map entry keyed by WhatIsMyDomainViewModel is whatever TokenFactory.get() returns.
         * The as cast throws ClassCastException if that result is not a ViewModel.
         */
        @Provides
        @IntoMap
        @ViewModelKey(WhatIsMyDomainViewModel::class)
        fun whatIsMyDomainViewModel(networkManager: Provider<NetworkManager>, schedulerProvider: Provider<SchedulerProvider>,
                                    conversationActions: Provider<ConversationActions>): ViewModel =
            TokenFactory(networkManager, schedulerProvider, conversationActions).get() as ViewModel

        /**
         * The map entry keyed by DomainViewModel comes from CallLogFactory, built with four
         * providers.
         */
        @Provides
        @IntoMap
        @ViewModelKey(DomainViewModel::class)
        fun domainViewModel(schedulerProvider: Provider<SchedulerProvider>, networkManager: Provider<NetworkManager>,
                            accountRepository: Provider<AccountRepository>, appPreferences: Provider<AppPreferences>): ViewModel =
            CallLogFactory(schedulerProvider, networkManager, accountRepository, appPreferences).get() as ViewModel

        /**
         * The map entry keyed by DeepLinkViewModel comes from MessagesRemoteSourceFactory, which
         * is handed both link parsers as providers.
         */
        @Provides
        @IntoMap
        @ViewModelKey(DeepLinkViewModel::class)
        fun deepLinkViewModel(schedulerProvider: Provider<SchedulerProvider>, networkManager: Provider<NetworkManager>,
                              deepLinkParserUseCase: Provider<DeepLinkParserUseCase>, freshIdLinkParser: Provider<FreshIdLinkParser>): ViewModel =
            MessagesRemoteSourceFactory(schedulerProvider, networkManager, deepLinkParserUseCase, freshIdLinkParser).get() as ViewModel
    }
}
