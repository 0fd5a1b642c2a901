/*
 * Forwards each error payload, null included, from ErrorResponder to the wrapped callback.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.ErrorResponder

internal class ErrorEmitterHandler(private val callback: (ByteArray?) -> Unit) : ErrorResponder {
    override fun error(bytes: ByteArray?) {
        callback(bytes)
    }
}
