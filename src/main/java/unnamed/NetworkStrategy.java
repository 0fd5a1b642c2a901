/*
 * Contract for per-API-level strategies that turn a Context into an Observable of connectivity
 * states.
 */
package unnamed;

import io.reactivex.Observable;
import android.content.Context;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;

public interface NetworkStrategy {
    Observable<Connectivity> observe(Context context);
}
