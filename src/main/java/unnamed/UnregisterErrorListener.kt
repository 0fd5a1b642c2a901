/*
 * Logs an unregister or instance ID deletion failure before fetchAll completes anyway.
 */
package unnamed

import io.reactivex.functions.Consumer

internal object UnregisterErrorListener : Consumer<Throwable?> {
    override fun accept(t: Throwable?) {
        Logger.e(t, "notification unregister failed")
    }
}
