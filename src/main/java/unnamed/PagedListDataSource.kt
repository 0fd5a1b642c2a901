package unnamed

import com.dorvalin.freshcaller.network.NetworkManager

abstract class PagedListDataSource<T : PositionedItem>(
    override val schedulerProvider: SchedulerProvider,
    override val networkManager: NetworkManager
) : RetryableDataSource, lm.a<T>() {

    override val disposables = dll()
    override var retryAction: () -> Unit = {}
    override val networkState: kp<Resource<NetworkStatus>> = kp()
    override val refreshState: kp<Resource<NetworkStatus>> = kp()
    private val loadQueue: dto<LoadType> = dto.k()

    /**
     * Nothing is queued for the front, so only forward pages are loaded.
     */
    override fun a(itemAtFront: T) {
    }

    override fun b(itemAtEnd: T) {
        // The next page follows the last item's position. For example, an item at position 4
        // queues After(5).
        loadQueue.c_(LoadType.After(itemAtEnd.position + 1))
    }

    override fun <T> networkStateTransformer(): dkq<Resource<T>, Resource<T>> {
        return RetryableDataSource.RetryHelper.createNetworkStateTransformer(this, false)
    }

    override fun a() {
        // Refresh requests go through the same queue as page loads.
        loadQueue.c_(LoadType.RefreshLoad)
    }

    /**
     * Each call adds two more subscriptions to disposables, so this is meant to run once per
     * instance.
     */
    fun subscribeToLoadQueue() {
        ecm.a("start")
        // Refresh always loads page 1 through the retryable transformer, so refreshState tracks it
        // as well as networkState.
        dtp.a(
            loadQueue
                .a(schedulerProvider.io)
                .a(LoadType.RefreshLoad::class.java)
                .f()
                .e { loadType ->
                    loadPage(1L)
                        .a(RetryableDataSource.RetryHelper.createNetworkStateTransformer(this, true))
                        .a {
                            if (it is Resource.Failure) {
                                ecm.a(it.throwable)
                                // The retry queues the same load again. It is replaced only on a
                                // later failure and never cleared on success.
                                retryAction = { loadQueue.c_(loadType) }
                            }
                        }
                        .d()
                }
                .A_(),
            disposables
        )
        // Page loads update networkState through the non-retryable transformer. Success also marks
        // refreshState as successful.
        dtp.a(
            loadQueue
                .a(schedulerProvider.io)
                .a(LoadType.After::class.java)
                .f()
                .e { loadType ->
                    loadPage(loadType.page)
                        .a(networkStateTransformer())
                        .a {
                            when (it) {
                                is Resource.Success -> {
                                    refreshState.a(NetworkStatus.success())
                                }
                                is Resource.Failure -> {
                                    ecm.a(it.throwable)
                                    retryAction = { loadQueue.c_(loadType) }
                                }
                            }
                        }
                        .d()
                }.A_(),
            disposables
        )
    }

    /**
     * Page 1 is the refresh load. Later pages come from PositionedItem.position + 1.
     */
    abstract fun loadPage(page: Long): dkm<Resource<List<T>>>

    sealed class LoadType {
        object RefreshLoad : LoadType()
        data class After(val page: Long) : LoadType()
    }
}
