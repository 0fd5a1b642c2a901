/*
 * Supplies connectivity changes from ReactiveNetwork's pre-Lollipop observing strategy. Each
 * observe call builds a new strategy object and returns its Observable as it is.
 */
package unnamed;

import android.content.Context;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.PreLollipopNetworkObservingStrategy;

import io.reactivex.Observable;

/**
 * Connectivity states below API 21, from ReactiveNetwork's pre-Lollipop strategy.
 */
public final class LegacyNetworkStrategy implements NetworkStrategy {
    @Override
    public final Observable<Connectivity> observe(Context context) {
        return new PreLollipopNetworkObservingStrategy().observeNetworkConnectivity(context);
    }
}
