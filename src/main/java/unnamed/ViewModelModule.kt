package unnamed

import androidx.lifecycle.ViewModel
import com.dorvalin.freshcaller.network.NetworkManager
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Provider

/**
 * The view models of the logged-in screens, built by the project's factories: add one entry per
 * view model.
 */
@Module
object ViewModelModule {

    @Provides
    @IntoMap
    @ViewModelKey(UsersViewModel::class)
    fun usersViewModel(schedulerProvider: Provider<SchedulerProvider>, networkManager: Provider<NetworkManager>,
                       usersRepository: Provider<UsersRepository>, eventBus: Provider<EventBus>,
                       accountStateStore: Provider<AccountStateStore>): ViewModel =
        UsersViewModelProvider(schedulerProvider, networkManager, usersRepository, eventBus, accountStateStore).get() as ViewModel
}
