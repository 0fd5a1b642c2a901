/*
 * Debug-logs the size of a saved message list once saveMessages succeeds.
 */
package unnamed

import io.reactivex.functions.Consumer
import timber.log.Timber

object SaveMessagesLogger : Consumer<List<LocalMessage>> {
    override fun accept(obj: List<LocalMessage>) {
        Timber.d("Saved messages, size : ${obj.size}")
    }
}
