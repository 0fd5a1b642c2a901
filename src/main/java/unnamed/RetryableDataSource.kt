package unnamed

import com.dorvalin.freshcaller.network.NetworkManager

interface RetryableDataSource {
    var retryAction: () -> Unit

    val networkManager: NetworkManager

    val schedulerProvider: SchedulerProvider

    val disposables: dll

    val networkState: kp<Resource<NetworkStatus>>

    val refreshState: kp<Resource<NetworkStatus>>

    fun <T> networkStateTransformer(): dkq<Resource<T>, Resource<T>>

    object RetryHelper {
        // The action is reset to a no-op before running, so a second call without a new failure
        // runs nothing.
        fun retryPrevious(ds: RetryableDataSource) {
            val previousRetry = ds.retryAction
            ds.retryAction = {}
            // The previous action runs on the io scheduler. The subscription is kept in
            // disposables.
            dtp.a(
                ds.disposables,
                dtq.a(
                    dkf
                        .a(InvokeAction(previousRetry))
                        .a(ds.schedulerProvider.io),
                    ecm::a
                ) { ecm.a("Retry invoke successful") }
            )
        }

        // With retryable set, every state is also copied to refreshState.
        fun <T> createNetworkStateTransformer(ds: RetryableDataSource, retryable: Boolean)
            : dkq<Resource<T>, Resource<T>> {
            return dkq {
                it
                    .a(ds.networkManager.observeNetworkState())
                    .a {
                        // Resource.Idle matches no branch, so it leaves both states unchanged.
                        if (it is Resource.Loading) {
                            ds.networkState.a(NetworkStatus.loading())
                            if (retryable) {
                                ds.refreshState.a(NetworkStatus.loading())
                            }
                        } else if (it is Resource.Success) {
                            ds.networkState.a(NetworkStatus.success())
                            if (retryable) {
                                ds.refreshState.a(NetworkStatus.success())
                            }
                        } else if (it is Resource.Failure) {
                            ds.networkState.a(NetworkStatus.error(it.throwable))
                            if (retryable) {
                                ds.refreshState.a(NetworkStatus.error(it.throwable))
                            }
                        }
                    }
            }
        }
    }
}
