package unnamed

import com.dorvalin.freshconnect.backend.model.TicketConversation
import io.reactivex.Single

interface TicketConversationsApi {
    /**
     * conversationId is required, while domain and authToken may be null.
     */
    fun getTicketConversations(
        domain: String?,
        authToken: String?,
        conversationId: String,
    ): Single<List<TicketConversation>>
}
