package unnamed

import com.dorvalin.freshcaller.backend.model.Response

interface ConversationMessagesApi {
    /**
     * The cursor may be null.
     */
    fun getConversationMessages(conversationId: Long, cursor: String?): Single<List<LocalMessage>>

    fun sendMessage(conversationId: String?, body: String?): Single<Response>
}
