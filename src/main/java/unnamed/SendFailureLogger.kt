/*
 * Hands an RxJava error raised while sending to Logger.e with a fixed text.
 */
package unnamed

import io.reactivex.functions.Consumer

object SendFailureLogger: Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        Logger.e(t, "send message failed")
    }
}
