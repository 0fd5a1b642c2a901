/*
 * ErrorResponder that hands a message request's error bytes to its callback unchanged.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.ErrorResponder

internal class MessagesErrorResponder constructor(private val callback: (ByteArray) -> Unit) :
        ErrorResponder {
    override fun error(bytes: ByteArray) {
        callback(bytes)
    }

}
