package unnamed

import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshconnect.gobackend.util.exception.GoException

open class SessionViewModel<T> constructor(
    schedulerProvider: SchedulerProvider, networkManager: NetworkManager,
) :
    NetworkAwareViewModel<T>(schedulerProvider, networkManager) {

    val logoutRequired = kp<Boolean>()

    init {
        // Every logout event sets logoutRequired to false. The subscription is added to
        // disposables, so it ends when they are cleared.
        dtp.a(
            dtq.a(
                LogoutPublisher.getInstance().getLogoutEvent()
                    .b(schedulerProvider.io()),
            ) {
                logoutRequired.a(false)
            },
            disposables
        )
    }

    fun <V> createLogoutErrorTransformer(): dkq<Resource<V>, Resource<V>> = object : dkq<Resource<V>, Resource<V>> {

        override fun a(upstream: dkm<Resource<V>>): ecj<Resource<V>> {
            return upstream
                .f { result ->
                    if (result is Resource.Failure) {
                        val throwable = result.throwable
                        // Only a GoException with code 419 raises logoutRequired; other failures
                        // pass through silently.
                        if (throwable is GoException && throwable.code == 419) {
                            logoutRequired.a(true)
                        }
                    }
                    // The result is always passed on unchanged, failures included.
                    result
                }
        }
    }

}
