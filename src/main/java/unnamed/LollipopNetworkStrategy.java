/*
 * Turns ConnectivityManager network callbacks into an Observable of Connectivity snapshots. Each
 * subscriber gets the current state first through startWith(), then registers its own callback.
 * That callback emits a fresh snapshot whenever any network becomes available or is lost.
 * Disposing the subscription unregisters the callback, and emissions are delivered on the Android
 * main thread.
 */
package unnamed;

import io.reactivex.Observable;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.util.Log;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;

public final class LollipopNetworkStrategy implements NetworkStrategy {
    @Override
    public final Observable<Connectivity> observe(final Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        Observable<Connectivity> observeOn = Observable.create(new ObservableOnSubscribe<Connectivity>() {
            @Override
            public final void subscribe(final ObservableEmitter<Connectivity> emitter) {
                final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public final void onAvailable(Network network) {
                        // The snapshot is rebuilt from the context, so it reflects the device's
                        // current state rather than the Network argument.
                        emitter.onNext(Connectivity.create(context));
                    }

                    @Override
                    public final void onLost(Network network) {
                        emitter.onNext(Connectivity.create(context));
                    }
                };
                // The request uses default builder settings and is registered once per
                // subscription.
                connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
                emitter.setDisposable(Disposables.fromAction(new Action() {
                    @Override
                    public final void run() {
                        // An exception from unregistering, such as for a callback that is no
                        // longer registered, is logged instead of thrown, so disposal still
                        // completes.
                        try {
                            connectivityManager.unregisterNetworkCallback(callback);
                        } catch (Exception e) {
                            Log.e("ReactiveNetwork", "could not unregister network callback", e);
                        }
                    }
                }));
            }
        }).startWith(Connectivity.create(context)).observeOn(AndroidSchedulers.mainThread());
        return observeOn;
    }
}
