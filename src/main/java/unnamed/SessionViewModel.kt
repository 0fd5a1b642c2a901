/*
 * Adds logout signalling to NetworkAwareViewModel through logoutRequired. It is set to true when a
 * Resource.Failure carrying a GoException with code 419 passes through a transformer from
 * createLogoutErrorTransformer. It is reset to false whenever LogoutPublisher emits a logout
 * event.
 */
package unnamed

import com.dorvalin.freshcaller.network.NetworkManager
import androidx.lifecycle.MutableLiveData
import com.dorvalin.freshconnect.gobackend.util.exception.GoException
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.reactivestreams.Publisher

open class SessionViewModel<T> constructor(
    schedulerProvider: SchedulerProvider, networkManager: NetworkManager,
) :
    NetworkAwareViewModel<T>(schedulerProvider, networkManager) {

    val logoutRequired = MutableLiveData<Boolean>()

    init {
        // The subscription is added to disposables, so it is disposed along with the view model's
        // other subscriptions.
        LogoutPublisher.getInstance().getLogoutEvent()
            .subscribeOn(schedulerProvider.io())
            .subscribeBy {
                logoutRequired.postValue(false)
            }
            .addTo(disposables)
    }

    /**
     * Every item passes through unchanged and only logoutRequired is affected; apply it with
     * compose. postValue lets the map run off the main thread, and rapid posts may collapse to the
     * last value.
     */
    fun <V> createLogoutErrorTransformer(): FlowableTransformer<Resource<V>, Resource<V>> = object : FlowableTransformer<Resource<V>, Resource<V>> {

        override fun apply(upstream: Flowable<Resource<V>>): Publisher<Resource<V>> {
            return upstream
                .map { result ->
                    if (result is Resource.Failure<*>) {
                        val throwable = result.throwable
                        if (throwable is GoException && throwable.code == 419) {
                            logoutRequired.postValue(true)
                        }
                    }
                    result
                }
        }
    }

}
