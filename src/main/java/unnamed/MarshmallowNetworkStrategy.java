/*
 * Supplies connectivity updates for a context by delegating to ReactiveNetwork's
 * MarshmallowNetworkObservingStrategy, creating a new strategy object on every observe call.
 */
package unnamed;

import android.content.Context;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.MarshmallowNetworkObservingStrategy;

import io.reactivex.Observable;

/**
 * Connectivity states on API 23 and up, from ReactiveNetwork's Marshmallow strategy.
 */
public final class MarshmallowNetworkStrategy implements NetworkStrategy {
    @Override
    public final Observable<Connectivity> observe(Context context) {
        return new MarshmallowNetworkObservingStrategy().observeNetworkConnectivity(context);
    }
}
