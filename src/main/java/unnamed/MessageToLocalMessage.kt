package unnamed

import com.dorvalin.freshconnect.backend.model.Message

/**
 * Maps a remote message to a local message with the given paging values.
 */
class MessageToLocalMessage(private val hasNext: Boolean, private val pageNo: Long) :
    Function1<Message, LocalMessage> {
    /**
     * Every message mapped by one instance gets the same hasNext and pageNo, and status SEND.
     */
    override fun invoke(remoteMessage: Message): LocalMessage {
        return LocalMessage.fromRemoteMessage(hasNext, remoteMessage, pageNo)
    }
}
