package unnamed

import android.net.NetworkInfo
import io.reactivex.functions.Function

internal object ConnectedStateMapper: Function<ayq, Boolean> {

    override fun apply(connectivity: ayq): Boolean {
        // A connecting network counts as connected here, matching isConnectedOrConnecting in
        // isConnected.
        return connectivity.b() === NetworkInfo.State.CONNECTED || connectivity.b() === NetworkInfo.State.CONNECTING
    }
}
