/*
 * Requests one page of a conversation's list through Fcgoclient on each subscription, decoding the
 * reply with TicketConversationList.ADAPTER into the emitter and passing failures to the emitter
 * through the error handler.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.ByteResponder
import com.dorvalin.backend.domain.fcgoclient.ErrorResponder
import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import com.dorvalin.freshconnect.backend.model.TicketConversationList
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class TicketConversationListSubscriber(
        private val conversationId: String,
        private val perPage: String,
        private val pageNo: String
) : SingleOnSubscribe<TicketConversationList> {

    override fun subscribe(emitter: SingleEmitter<TicketConversationList>){
        val byteCallback = newDecodingHandler(emitter, TicketConversationList.ADAPTER)
        val byteResponder = ByteResponder(byteCallback)

        val errorCallback = newErrorHandler(emitter)
        val errorResponder = ErrorResponder(errorCallback)

        // perPage and pageNo go to the client as unchanged strings, and the repository turns any
        // failure of this Single into an empty list.
        Fcgoclient.ticketConversation(conversationId, perPage, pageNo, byteResponder, errorResponder)

    }

}
