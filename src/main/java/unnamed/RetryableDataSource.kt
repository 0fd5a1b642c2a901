/*
 * Describes a data source whose load status feeds two LiveData and whose last failed load can be
 * rerun. RetryHelper holds the shared logic: retryPrevious runs the stored retryAction on the io
 * scheduler, and createNetworkStateTransformer passes load results through the network manager's
 * no-network handler while mirroring them into the status LiveData.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.dorvalin.freshcaller.network.NetworkManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.FlowableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

interface RetryableDataSource {
    var retryAction: () -> Unit

    val networkManager: NetworkManager

    val schedulerProvider: SchedulerProvider

    val disposables: CompositeDisposable

    val networkState: MutableLiveData<Resource<NetworkStatus>>

    val refreshState: MutableLiveData<Resource<NetworkStatus>>

    fun <T> networkStateTransformer(): FlowableTransformer<Resource<T>, Resource<T>>

    object RetryHelper {
        fun retryPrevious(ds: RetryableDataSource) {
            // The action is cleared before it runs, so a second call does nothing until a new
            // failure stores another retry.
            val previousRetry = ds.retryAction
            ds.retryAction = {}
            ds.disposables +=
                Completable
                    .fromAction(InvokeAction(previousRetry))
                    .subscribeOn(ds.schedulerProvider.io())
                    .subscribeBy(Timber::e) { Timber.d("Retry invoke successful") }
        }

        fun <T> createNetworkStateTransformer(ds: RetryableDataSource, retryable: Boolean)
            : FlowableTransformer<Resource<T>, Resource<T>> {
            return FlowableTransformer {
                // Round-trips through Observable because the no-network handler composes
                // Observables, then returns to Flowable with a buffering backpressure strategy.
                it.toObservable()
                    .compose(ds.networkManager.getNoNetworkHandler<T>())
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .doOnNext {
                        // postValue lets these updates come from background threads. refreshState
                        // only changes when retryable is true, and any type other than Loading,
                        // Success and Failure posts nothing.
                        if (it is Resource.Loading) {
                            ds.networkState.postValue(NetworkStatus.loading())
                            if (retryable) {
                                ds.refreshState.postValue(NetworkStatus.loading())
                            }
                        } else if (it is Resource.Success) {
                            ds.networkState.postValue(NetworkStatus.success())
                            if (retryable) {
                                ds.refreshState.postValue(NetworkStatus.success())
                            }
                        } else if (it is Resource.Failure) {
                            ds.networkState.postValue(NetworkStatus.error(it.throwable))
                            if (retryable) {
                                ds.refreshState.postValue(NetworkStatus.error(it.throwable))
                            }
                        }
                    }
            }
        }
    }
}
