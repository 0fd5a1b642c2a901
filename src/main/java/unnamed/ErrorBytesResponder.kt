/*
 * Bridges the ErrorResponder callback to a lambda, passing error bytes, null included, unchanged.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.ErrorResponder

internal class ErrorBytesResponder(private val onError: (ByteArray?) -> Unit) : ErrorResponder {
    override fun error(errorBytes: ByteArray?) {
        onError(errorBytes)
    }
}
