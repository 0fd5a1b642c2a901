/*
 * Forwards each byte array, null included, from ByteResponder to the wrapped callback.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.ByteResponder

internal class ProtoByteEmitterHandler(private val callback: (ByteArray?) -> Unit): ByteResponder {
    override fun bytes(bytes: ByteArray?) {
        callback(bytes)
    }
}
