/*
 * Adapts a Kotlin callback to ByteResponder and hands each received payload straight to it.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.ByteResponder

internal class ConversationBytesResponder constructor(private val callback: (ByteArray) -> Unit) :
        ByteResponder {
    override fun bytes(payload: ByteArray) {
        callback(payload)
    }
}
