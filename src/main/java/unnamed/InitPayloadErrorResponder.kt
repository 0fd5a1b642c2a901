/*
 * ErrorResponder that forwards the init payload request's error bytes to a callback.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.ErrorResponder

internal class InitPayloadErrorResponder(private val callback: (ByteArray) -> Unit) : ErrorResponder {
    override fun error(bytes: ByteArray) {
        callback(bytes)
    }
}
