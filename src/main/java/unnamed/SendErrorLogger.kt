/*
 * Passes the throwable of a failed send, which may be null, to Logger.e with a fixed text.
 */
package unnamed

import io.reactivex.functions.Consumer

object SendErrorLogger : Consumer<Throwable?> {
    override fun accept(t: Throwable?) {
        Logger.e(t, "send Message failed")
    }
}
