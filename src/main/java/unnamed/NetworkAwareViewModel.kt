/*
 * Base ViewModel that mirrors network connectivity into a LiveData and routes UI actions through a
 * processor that subclasses filter by type. Subscriptions added to disposables live until the
 * ViewModel is cleared.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.dorvalin.freshcaller.network.NetworkManager
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

open class NetworkAwareViewModel<Action> constructor(val schedulerProvider: SchedulerProvider,
                                                     val networkManager: NetworkManager)
    : ViewModel() {

    /**
     * A PublishProcessor keeps no history, so actions dispatched before a subclass subscribes
     * through onUiAction are dropped.
     */
    protected val actionProcessor: PublishProcessor<Action> = PublishProcessor.create()

    protected val disposables = CompositeDisposable()

    val statusLiveData = NetworkStatusLiveData()

    init {
        networkManager
                .observeNetwork()
                .subscribe(ConsumerAdapter(statusLiveData::postValue))
                .apply { disposables.add(this) }
    }

    fun <UiAction: Action> dispatch(action: UiAction) {
        actionProcessor.onNext(action)
    }

    protected inline fun <reified UiAction : Action> onUiAction(): Flowable<UiAction> = actionProcessor.ofType(UiAction::class.java)


    override fun onCleared() {
        disposables.clear()
    }
}
