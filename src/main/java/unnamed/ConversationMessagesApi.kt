/*
 * Declares single-result reactive calls that load a conversation's messages from a cursor and send
 * a message body.
 */
package unnamed

import com.dorvalin.freshcaller.backend.model.Response
import io.reactivex.Single

interface ConversationMessagesApi {
    fun getConversationMessages(conversationId: Long, cursor: String?): Single<List<LocalMessage>>

    fun sendMessage(conversationId: String?, body: String?): Single<Response>
}
