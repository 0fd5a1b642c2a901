package unnamed

import com.dorvalin.freshconnect.backend.model.TicketConversation
import io.reactivex.Single

interface TicketConversationsApi {
    /**
     * perPage and pageNo are passed to the backend as strings.
     */
    fun getTicketConversations(
        conversationId: String,
        perPage: String,
        pageNo: String,
    ): Single<List<TicketConversation>>
}
