/*
 * Fetches the ticket context for one conversation id through Fcgoclient when the Single is
 * subscribed, decoding the reply with TicketContext.ADAPTER and routing failures through the error
 * handler.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.ByteResponder
import com.dorvalin.backend.domain.fcgoclient.ErrorResponder
import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import com.dorvalin.freshconnect.backend.model.TicketContext
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * It returns the first conversation in the list.
 */
class TicketContextSubscriber(private val conversationId: String) :
        SingleOnSubscribe<TicketContext> {

    override fun subscribe(emitter: SingleEmitter<TicketContext>){

        val byteCallback = newDecodingHandler(emitter, TicketContext.ADAPTER)
        val byteResponder = ByteResponder(byteCallback)

        val errorCallback = newErrorHandler(emitter)
        val errorResponder = ErrorResponder(errorCallback)


        // Each subscription sends a new request, and the result reaches the emitter only through
        // the two responders built above.
        Fcgoclient.ticketContext(conversationId, byteResponder,errorResponder)

    }

}
