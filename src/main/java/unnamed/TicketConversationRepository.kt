/*
 * Loads a ticket's conversations by fetching its context and one page of the list, placing the
 * context first, then formatting each entry's date and deriving its avatar value from the
 * username. Both Singles come from Single.create, so no request runs until the result is
 * subscribed.
 */
package unnamed

import android.app.Application
import com.dorvalin.freshconnect.backend.model.TicketConversation
import io.reactivex.Single

class TicketConversationRepository(
        private val schedulerProvider: SchedulerProvider,
        private val application: Application)
    : TicketConversationsApi {

    override fun getTicketConversations(
            conversationId: String, perPage: String, pageNo: String): Single<List<TicketConversation>> {
        // A failed page yields the context entry alone, but context errors are not caught.
        val conversationList = Single.create(TicketConversationListSubscriber(conversationId, perPage, pageNo))
            .map(ConversationListExtractor())
            .onErrorReturn(EmptyListOnError())

        val ticketContext = Single.create(TicketContextSubscriber(conversationId))

        // With a three-item page, the result holds four entries, with the context at index 0.
        return ticketContext.map(TicketContextMapper())
            .subscribeOn(schedulerProvider.io())
            .flatMap(PrependFirstConversation(conversationList))
            .map { value ->
                value.map { conversation ->
                    val mutableConversation = conversation.newBuilder() as TicketConversation.Builder
                    mutableConversation.created_At = if (mutableConversation.created_At != null) {
                        DateTimeUtils.formatTicketDate(application, mutableConversation.created_At)
                    } else {
                        ""
                    }

                    mutableConversation.user_Avatar = getAvatarColor(mutableConversation.username ?: "")
                    mutableConversation.build()
                }
            }
    }

}
