/*
 * Maps a connectivity event to true when the network is connected or still connecting, and to
 * false for every other state.
 */
package unnamed

import android.net.NetworkInfo
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import io.reactivex.functions.Function

internal object ConnectedStateMapper: Function<Connectivity, Boolean> {

    override fun apply(connectivity: Connectivity): Boolean {
        return connectivity.state() === NetworkInfo.State.CONNECTED || connectivity.state() === NetworkInfo.State.CONNECTING
    }
}
