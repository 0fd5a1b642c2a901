package unnamed

import com.dorvalin.freshcaller.backend.model.Response
import io.reactivex.Single

/**
 * The server side of a conversation's messages: pages of messages, and the read mark that
 * sendMessage sets on one of them.
 */
interface MessagesDataSource {
    fun sendMessage(conversationId: String, messageId: String): Single<Response>
    fun getConversationMessages(pageNo: Long, conversationId: String): Single<List<LocalMessage>>
}
