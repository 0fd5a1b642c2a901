/*
 * Declares a socket that streams events for a subscribed channel and reports connection state as a
 * Boolean stream. The events form a closed set: connect, disconnect, raw byte message and
 * subscription confirmation. The last two expose their channel id through ChannelIdHolder.
 */
package unnamed

import io.reactivex.Observable

interface SocketChannel {
    fun subscribeToChannel(channelId: String, token: String): Observable<SocketEvent>
    fun isConnected(): Observable<Boolean>

    sealed class SocketEvent {
        object Connected : SocketEvent()
        object Disconnected : SocketEvent()
        // Because socketMessage is an array, the generated equals compares it by reference, so two
        // messages with identical bytes are unequal.
        data class SocketMessage(
            private val channelId: String,
            val socketMessage: ByteArray,
        ) : ChannelIdHolder, SocketEvent() {
            override fun getChannelId(): String {
                return channelId
            }
        }

        data class ChannelSubscribed(private val channelId: String) : ChannelIdHolder,
            SocketEvent() {
            override fun getChannelId(): String {
                return channelId
            }
        }

        interface ChannelIdHolder {
            fun getChannelId(): String
        }
    }
}
