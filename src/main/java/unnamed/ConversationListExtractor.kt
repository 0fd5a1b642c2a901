/*
 * Unwraps a TicketConversationList into its conversation list; the repository applies it to each
 * page response before the error fallback.
 */
package unnamed

import com.dorvalin.freshconnect.backend.model.TicketConversation
import com.dorvalin.freshconnect.backend.model.TicketConversationList
import io.reactivex.functions.Function

class ConversationListExtractor :Function<TicketConversationList, MutableList<TicketConversation>> {

    override fun apply(list: TicketConversationList): MutableList<TicketConversation> {
        return list.conversation
    }

}
