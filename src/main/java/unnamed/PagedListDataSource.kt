/*
 * Drives a paged list's network loads from PagedList boundary events: an empty list queues a
 * refresh of page 1, and reaching the last item queues the next page. subscribeToLoadQueue must
 * run before those events, because the PublishProcessor drops items that arrive with no
 * subscriber. Each load's Resource states are mirrored into networkState and refreshState, and a
 * failure stores a retryAction that re-queues the same load.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.dorvalin.freshcaller.network.NetworkManager
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

abstract class PagedListDataSource<T : PositionedItem>(
    override val schedulerProvider: SchedulerProvider,
    override val networkManager: NetworkManager
) : RetryableDataSource, PagedList.BoundaryCallback<T>() {

    override val disposables = CompositeDisposable()
    override var retryAction: () -> Unit = {}
    override val networkState: MutableLiveData<Resource<NetworkStatus>> = MutableLiveData()
    override val refreshState: MutableLiveData<Resource<NetworkStatus>> = MutableLiveData()
    private val loadQueue: PublishProcessor<LoadType> = PublishProcessor.create()

    /**
     * Loads only grow at the end; nothing is queued for the front.
     */
    override fun onItemAtFrontLoaded(itemAtFront: T) {
    }

    override fun onItemAtEndLoaded(itemAtEnd: T) {
        // The item's position plus one is the page to load, e.g. an item at position 19 queues
        // page 20.
        loadQueue.onNext(LoadType.After(itemAtEnd.position + 1))
    }

    override fun <T> networkStateTransformer(): FlowableTransformer<Resource<T>, Resource<T>> {
        // Passes retryable false, so this only updates networkState.
        return RetryableDataSource.RetryHelper.createNetworkStateTransformer(this, false)
    }

    override fun onZeroItemsLoaded() {
        loadQueue.onNext(LoadType.RefreshLoad)
    }

    fun subscribeToLoadQueue() {
        Timber.d("start")
        // Refresh loads always fetch page 1 and use the retryable transformer, so refreshState
        // follows them as well as networkState.
        loadQueue
                .observeOn(schedulerProvider.io())
                .ofType(LoadType.RefreshLoad::class.java)
                .onBackpressureBuffer()
                .flatMapCompletable { loadType ->
                    loadPage(1L)
                        .compose(RetryableDataSource.RetryHelper.createNetworkStateTransformer(this, true))
                        .doOnNext {
                            if (it is Resource.Failure) {
                                Timber.e(it.throwable)
                                // Stores a retry that re-queues the same load, for
                                // RetryHelper.retryPrevious to run.
                                retryAction = { loadQueue.onNext(loadType) }
                            }
                        }
                        .ignoreElements()
                }
                .subscribe()
                .addTo(disposables)
        // flatMapCompletable subscribes to each queued load at once, so several page loads can run
        // concurrently.
        loadQueue
                .observeOn(schedulerProvider.io())
                .ofType(LoadType.After::class.java)
                .onBackpressureBuffer()
                .flatMapCompletable { loadType ->
                    loadPage(loadType.page)
                        .compose(networkStateTransformer())
                        .doOnNext {
                            when (it) {
                                is Resource.Success -> {
                                    // A successful next-page load also marks refreshState as
                                    // success, since the non-retryable transformer leaves
                                    // refreshState alone.
                                    refreshState.postValue(NetworkStatus.success())
                                }
                                is Resource.Failure -> {
                                    Timber.e(it.throwable)
                                    retryAction = { loadQueue.onNext(loadType) }
                                }
                                else -> {}
                            }
                        }
                        .ignoreElements()
                }.subscribe()
                .addTo(disposables)
    }

    abstract fun loadPage(page: Long): Flowable<Resource<List<T>>>

    sealed class LoadType {
        object RefreshLoad : LoadType()
        data class After(val page: Long) : LoadType()
    }
}
