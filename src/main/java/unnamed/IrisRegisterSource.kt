/*
 * A Single source that, on each subscription, registers the given Firebase token through
 * Fcgoclient and emits the reply decoded with Response.ADAPTER, or the error produced by the
 * emitter's error handler.
 */
package unnamed

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import com.dorvalin.freshcaller.backend.model.Response

internal class IrisRegisterSource(private val token: String) : SingleOnSubscribe<Response> {
    override fun subscribe(emitter: SingleEmitter<Response>) {
        Fcgoclient.irisRegisterDevice(
                token,
                ProtoByteEmitterHandler(emitter.newDecodingHandler(Response.ADAPTER)),
                ProtoErrorEmitterHandler(emitter.newErrorHandler())
        )
    }
}
