/*
 * Maps a LocalMessage to its id for use in Rx map calls.
 */
package unnamed

import io.reactivex.functions.Function

object MessageIdMapper : Function<LocalMessage, String> {
    override fun apply(message: LocalMessage): String {
        return message.id
    }
}
