/*
 * Reports network availability from the Android connectivity service, both as a one-off check and
 * as a stream of booleans built from ReactiveNetwork events. The online Completable and the retry
 * transformer are both built on this manager.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshcaller.network.NetworkManager.Retry.OnlinePredicate
import com.dorvalin.freshcaller.network.NetworkManager.Retry.RetryTransformer
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class ConnectivityNetworkManager(private val application: Application,
                                 private val schedulerProvider: SchedulerProvider)
    : NetworkManager {

    @Suppress("DEPRECATION")
    override fun isConnected(): Boolean {

        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Null when there is no active network, which the return treats as offline.
        val networkInfo = connectivityManager.activeNetworkInfo

        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    /**
     * isConnected() runs when this method is called, not on subscription, and that value is
     * emitted first, ahead of the mapped events subscribed on the io scheduler.
     */
    override fun observeNetwork(): Observable<Boolean> {

        return ReactiveNetwork
                .observeNetworkConnectivity(application)
                .subscribeOn(schedulerProvider.io())
                .map(ConnectedStateMapper)
                .startWith(isConnected())

    }

    /**
     * Completes on the first value OnlinePredicate accepts; take(1) then stops watching the
     * network.
     */
    override fun getOnlineCompletable(): Completable = observeNetwork()
                .filter(OnlinePredicate(this))
                .take(1)
                .ignoreElements()


    @Suppress("UNCHECKED_CAST")
    override fun <T> getNoNetworkHandler(): ObservableTransformer<Resource<T>, Resource<T>> =
        RetryTransformer(this) as ObservableTransformer<Resource<T>, Resource<T>>
}
