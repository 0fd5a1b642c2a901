/*
 * A Completable source that, on each subscription, asks Fcgoclient.whatIsMyDomain about the mail
 * address and routes its byte and error replies into the emitter through adapted handlers.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal class DomainLookupSource(private val mailAddress: String) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        Fcgoclient.whatIsMyDomain(mailAddress,
                ByteEmitterHandler(CompletableResponseHandlers.toResponseHandler(emitter)),
                ErrorEmitterHandler(CompletableResponseHandlers.toErrorHandler(emitter)))
    }
}
