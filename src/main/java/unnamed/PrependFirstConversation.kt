package unnamed

import com.dorvalin.freshconnect.backend.model.TicketConversation
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * It prepends the conversation represented by the passed context with the passed list of conversations
 * upon successful execution.
 */
class PrependFirstConversation(
        private val conversations: Single<MutableList<TicketConversation>>) :
        Function<TicketConversation, Single<MutableList<TicketConversation>>> {

    /**
     * Each call maps the same conversations Single, so every subscription runs the page request
     * again.
     */
    override fun apply(t: TicketConversation): Single<MutableList<TicketConversation>> =
        conversations.map(MergeConversations(t))

}
