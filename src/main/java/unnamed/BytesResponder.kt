/*
 * Bridges the ByteResponder callback to a Kotlin lambda, passing bytes, null included, unchanged.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.ByteResponder

internal class BytesResponder(private val onSuccess: (ByteArray?) -> Unit) : ByteResponder {
    override fun bytes(bytes: ByteArray?) {
        onSuccess(bytes)
    }
}
