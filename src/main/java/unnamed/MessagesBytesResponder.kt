/*
 * ByteResponder that passes message response bytes straight to its callback.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.ByteResponder

internal class MessagesBytesResponder(private val callback: (ByteArray) -> Unit) : ByteResponder {
    override fun bytes(bytes: ByteArray) {
        callback(bytes)
    }

}
