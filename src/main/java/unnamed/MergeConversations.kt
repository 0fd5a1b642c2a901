package unnamed

import com.dorvalin.freshconnect.backend.model.TicketConversation
import io.reactivex.functions.Function

/**
 * It prepends the conversation represented by the passed context with the passed list of conversations
 * upon successful execution.
 */
class MergeConversations(
        private val firstConversation: TicketConversation) :
        Function<MutableList<TicketConversation>, MutableList<TicketConversation>> {

    override fun apply(conversations: MutableList<TicketConversation>): MutableList<TicketConversation> {
        // This builds a fresh list, so the incoming one is not modified. With an empty page, the
        // result holds one entry.
        val mutableConversations = mutableListOf<TicketConversation>()
        mutableConversations.add(0, firstConversation)
        mutableConversations.addAll(conversations)
        return mutableConversations
    }
}
