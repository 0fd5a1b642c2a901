/*
 * Supplies the app-wide Dagger bindings and declares UserComponent as a subcomponent, so its
 * builder can be injected. Most methods create a project factory, call get() and cast the result
 * to the bound type. @Singleton methods run once per component, and the others run on every
 * injection. Many parameters arrive as Provider so that a dependency is built only when a factory
 * asks for it.
 */
package unnamed

import android.app.Application
import android.app.NotificationManager
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshconnect.db.FreshconnectDb
import dagger.Module
import dagger.Provides
import dagger.android.DispatchingAndroidInjector
import javax.inject.Provider
import javax.inject.Singleton

/**
 * What the whole app shares, logged in or out, built by the project's factories.
 */
@Module(subcomponents = [UserComponent::class])
object AppModule {

    /**
     * This method is unscoped but reads from a holder's getInstance, so every injection may
     * receive the same object.
     */
    @Provides
    fun schedulerProvider(): SchedulerProvider =
        ViewModelFactory.SingletonHolder.getInstance().get() as SchedulerProvider

    @Provides
    @Singleton
    fun networkManager(application: Provider<Application>, schedulerProvider: Provider<SchedulerProvider>): NetworkManager =
        AppServiceFactory(application, schedulerProvider).get() as NetworkManager

    @Provides
    fun sharedPreferences(application: Provider<Application>): SharedPreferences =
        SharedPreferencesFactory(application).get() as SharedPreferences

    @Provides
    fun notificationManager(application: Provider<Application>): NotificationManager =
        NotificationManagerFactory(application).get() as NotificationManager

    @Provides
    @Singleton
    fun appPreferences(sharedPreferences: Provider<SharedPreferences>): AppPreferences =
        PreferencesFactory(sharedPreferences).get() as AppPreferences

    /**
     * The token store wraps the preferences together with an encryptor that selectEncryptor picks
     * between no encryption and RSA, and the pair is then exposed as a TokenRepository.
     */
    @Provides
    fun tokenRepository(sharedPreferences: SharedPreferences, application: Application): TokenRepository =
        CryptoUtils.asTokenRepository(TokenStore(sharedPreferences,
            CryptoUtils.selectEncryptor(NoEncryption(), RsaEncryption(application))))

    @Provides
    fun readStateRepository(application: Provider<Application>): ReadStateRepository =
        ClientSetupImplProvider(application).get() as ReadStateRepository

    /**
     * The suppression covers the unchecked cast to Provider<Boolean>, which generics cannot verify
     * at run time.
     */
    @Suppress("UNCHECKED_CAST")
    @Provides
    @Singleton
    fun freshconnectDb(application: Provider<Application>): FreshconnectDb =
        FreshconnectDbFactory(null, application, MigrationFlagFactory(null) as Provider<Boolean>).get() as FreshconnectDb

    @Provides
    fun conversationActions(database: Provider<FreshconnectDb>, application: Provider<Application>): ConversationActions =
        SessionManagerProvider(database, application).get() as ConversationActions

    @Provides
    fun requestService(schedulerProvider: Provider<SchedulerProvider>): RequestService =
        IrisDeviceRegistrarProvider(schedulerProvider).get() as RequestService

    /**
     * Every dependency is passed as a Provider, so nothing is created until the factory calls
     * get(). That includes the UserComponent builder and the Android injector.
     */
    @Provides
    @Singleton
    fun loginHandler(
        application: Provider<Application>,
        tokenRepository: Provider<TokenRepository>,
        appPreferences: Provider<AppPreferences>,
        userComponentBuilder: Provider<UserComponent.UserComponentBuilder>,
        readStateRepository: Provider<ReadStateRepository>,
        schedulerProvider: Provider<SchedulerProvider>,
        conversationActions: Provider<ConversationActions>,
        requestService: Provider<RequestService>,
        androidInjector: Provider<DispatchingAndroidInjector<Any>>
    ): LoginHandler = ServiceInjectorFactory(application, tokenRepository, appPreferences, userComponentBuilder,
        readStateRepository, schedulerProvider, conversationActions, requestService, androidInjector).get() as LoginHandler

    /**
     * The only binding here built directly instead of through a factory's get().
     */
    @Provides
    @Singleton
    fun applicationComponent(loginHandler: LoginHandler, androidInjector: DispatchingAndroidInjector<Any>): ApplicationComponent =
        LoginScopeManager(loginHandler, androidInjector)

    @Provides
    @Singleton
    fun eventBus(schedulerProvider: Provider<SchedulerProvider>): EventBus =
        ServiceFactory(schedulerProvider).get() as EventBus

    @Provides
    fun accountRepository(): AccountRepository =
        InitPayloadRepositoryProvider.InstanceHolder.get().get() as AccountRepository

    @Provides
    fun deepLinkParserUseCase(accountRepository: AccountRepository) = DeepLinkParserUseCase(accountRepository)

    @Provides
    fun freshIdLinkParser(conversationActions: ConversationActions, appPreferences: AppPreferences, loginHandler: LoginHandler) =
        FreshIdLinkParser(conversationActions, appPreferences, loginHandler)

    /**
     * Dagger fills this map with one provider per ViewModel class, and MapViewModelFactory builds
     * a view model by looking up the requested class in it.
     */
    @Provides
    fun viewModelFactory(creators: MutableMap<Class<out ViewModel>, Provider<ViewModel>>): ViewModelProvider.Factory =
        MapViewModelFactory(creators)
}
