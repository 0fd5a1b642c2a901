/*
 * Turns any Throwable into a fresh empty list, so a failed page fetch yields no conversations.
 */
package unnamed

import com.dorvalin.freshconnect.backend.model.TicketConversation
import io.reactivex.functions.Function

class EmptyListOnError :Function<Throwable, MutableList<TicketConversation>> {

    override fun apply(t: Throwable): MutableList<TicketConversation> {
        return mutableListOf()
    }

}
