/*
 * Logs the unregister Response at debug level and maps it to Unit, so fetchAll can drop the value.
 */
package unnamed

import com.dorvalin.freshcaller.backend.model.Response
import io.reactivex.functions.Function

internal object UnregisterLogFunction : Function<Response, Unit> {
    override fun apply(t: Response) {
        Logger.d("device unregistered $t")
    }
}
