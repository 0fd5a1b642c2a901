/*
 * ByteResponder that forwards the init payload bytes it receives to the given callback.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.ByteResponder

internal class InitPayloadBytesResponder(private val callback: (ByteArray) -> Unit) : ByteResponder {
    override fun bytes(bytes: ByteArray) {
        callback(bytes)
    }
}
