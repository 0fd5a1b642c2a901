/*
 * Picks a connectivity strategy by API level and returns its Observable: API 23 and up uses
 * MarshmallowNetworkStrategy, 21 to 22 LollipopNetworkStrategy, and anything lower
 * LegacyNetworkStrategy.
 */
package unnamed;

import io.reactivex.Observable;
import android.content.Context;
import android.os.Build;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;

public final class ConnectivityObservables {

    public static Observable<Connectivity> observeConnectivity(Context context) {
        NetworkStrategy strategy;
        if (Build.VERSION.SDK_INT >= 23) {
            strategy = new MarshmallowNetworkStrategy();
        }
        else if (Build.VERSION.SDK_INT >= 21) {
            strategy = new LollipopNetworkStrategy();
        } else {
            strategy = new LegacyNetworkStrategy();
        }
        // A null context fails here with IllegalArgumentException, after a strategy is built but
        // before observe() runs.
        Preconditions.checkNotNull(context, "context == null");
        Preconditions.checkNotNull(strategy, "strategy == null");
        return strategy.observe(context);
    }
}
