/*
 * Builds a TicketConversation from a TicketContext's date, body, username, avatar and attachments,
 * so the repository can place the context first in its conversation list.
 */
package unnamed

import com.dorvalin.freshconnect.backend.model.TicketContext
import com.dorvalin.freshconnect.backend.model.TicketConversation
import io.reactivex.functions.Function

class TicketContextMapper :Function<TicketContext, TicketConversation> {

    override fun apply(context: TicketContext): TicketConversation {

        val builder = TicketConversation.Builder::class.java.newInstance()
        val conversation  = builder.apply {
            // Null strings become empty strings, while attachmentArr is passed through with no
            // default.
            created_At = context.created_At ?: ""
            body = context.body ?: ""
            username = context.username ?: ""
            user_Avatar = context.user_Avatar ?: ""
            attachmentArr = context.attachmentArr
        }
        return conversation.build()
    }

}
