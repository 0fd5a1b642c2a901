package unnamed

import android.app.Application
import com.dorvalin.freshconnect.db.FreshconnectDb
import dagger.Module
import dagger.Provides
import javax.inject.Provider

/**
 * What one logged-in session shares, built by the project's factories.
 */
@Module(subcomponents = [WorkerComponent::class])
object SessionModule {

    @Provides
    fun userDao(database: Provider<FreshconnectDb>): UserDao =
        UserDaoFactory(null, database).get() as UserDao

    @Provides
    fun usersRepository(userDao: Provider<UserDao>, database: Provider<FreshconnectDb>): UsersRepository =
        UserRepositoryImplProvider(userDao, database).get() as UsersRepository

    @Provides
    @UserScope
    fun accountStateStore(application: Provider<Application>, usersRepository: Provider<UsersRepository>,
                          appPreferences: Provider<AppPreferences>, schedulerProvider: Provider<SchedulerProvider>): AccountStateStore =
        ApplicationModuleFactory(application, usersRepository, appPreferences, schedulerProvider).get() as AccountStateStore

    @Provides
    fun appSetup(application: Application, schedulerProvider: SchedulerProvider,
                 workerComponentBuilder: Provider<WorkerComponent.Builder>): AppSetup =
        AppSetup(application, schedulerProvider, ConfigFactory(workerComponentBuilder).get() as DaggerWorkerFactory)

    /**
     * Whether Home is showing, read by the push handler: one per session.
     */
    @Provides
    @UserScope
    fun homeFragmentTracker(): ToggleState = ToggleState()

    @Provides
    fun imageLoader(): ImageLoader = GlideImageLoaderFactory.Holder.getInstance().get() as ImageLoader

    @Provides
    fun ticketConversationsApi(schedulerProvider: Provider<SchedulerProvider>, application: Provider<Application>): TicketConversationsApi =
        TicketConversationRepositoryProvider(schedulerProvider, application).get() as TicketConversationsApi

    @Provides
    fun pushTokenRegistrar(requestService: Provider<RequestService>, schedulerProvider: Provider<SchedulerProvider>): PushTokenRegistrar =
        TokenRegistrarFactory(requestService, schedulerProvider).get() as PushTokenRegistrar
}
