/*
 * Feeds three LiveData fields for the UI from repository and account-state streams, driven by
 * UiAction values sent through dispatch. Each subscription goes into disposables, and the init
 * block sets the Idle states, wires every pipeline, then dispatches LoadUsers and GetInitPayload
 * so both actions meet ready subscribers. Values are set with postValue, which LiveData accepts
 * from background threads such as the io scheduler used here.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshconnect.backend.model.InitPayLoadProto
import io.reactivex.BackpressureStrategy
import unnamed.UsersViewModel.UiAction.GetInitPayload
import unnamed.UsersViewModel.UiAction.LoadUsers

class UsersViewModel(
        schedulerProvider: SchedulerProvider,
        networkManager: NetworkManager,
        private val usersRepository: MentionApi,
        private val eventBus: EventBus,
        private val accountDetailManager: AccountStateStore
) : SessionViewModel<UsersViewModel.UiAction>(schedulerProvider, networkManager) {

    sealed class UiAction {
        object LoadUsers : UiAction()
        object GetInitPayload : UiAction()
    }

    val usersLiveData: MutableLiveData<Resource<LocalUser>> = MutableLiveData()
    val initPayloadLiveData: MutableLiveData<Resource<InitPayLoadProto>> = MutableLiveData()
    val accountDetailLiveData: MutableLiveData<AccountStateStore.AccountDetail> = MutableLiveData()

    init {
        // Must be set before the LoadUsers filter runs, since it reads usersLiveData.value with !!
        // and would throw on null.
        usersLiveData.value = Resource.Idle()
        initPayloadLiveData.value = Resource.Idle()

        disposables.add(actionProcessor
                .observeOn(schedulerProvider.io())
                .ofType<LoadUsers>(LoadUsers::class.java)
                .filter { ignored -> !usersLiveData.value!!.hasValue() }
                .flatMap { ignored ->
                    usersRepository.observeCurrentUser()
                            .compose(Resource.defaultTransformer())
                            .subscribeOn(schedulerProvider.io())
                }
                .compose(createLogoutErrorTransformer())
                .subscribe(ConsumerAdapter2(usersLiveData::postValue)))

        disposables.add(eventBus.observeEvents()
                .ofType<LogoutEvent>(LogoutEvent::class.java)
                .subscribe { logoutEvent -> logoutRequired.postValue(false) })

        disposables.add(actionProcessor
                .observeOn(schedulerProvider.io())
                .ofType<GetInitPayload>(GetInitPayload::class.java)
                .flatMap { accountDetailManager.initPayloadSubject.toFlowable(BackpressureStrategy.LATEST).subscribeOn(schedulerProvider.io()) }
                .subscribe { initPayloadLiveData.postValue(it) })

        disposables.add(accountDetailManager.accountDetailSubject
                .subscribeOn(schedulerProvider.io())
                .subscribe(ConsumerAdapter2(accountDetailLiveData::postValue)))

        dispatch(LoadUsers)
        dispatch(GetInitPayload)
    }
}
