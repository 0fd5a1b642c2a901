package unnamed

import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import com.dorvalin.freshcaller.backend.model.Response

/**
 * Stateless, so one instance serves every unregister call; the reply is decoded as Response.
 */
internal object IrisUnregisterSource : SingleOnSubscribe2<Response> {
    override fun subscribe(emitter: SingleEmitter2<Response>) {
        Fcgoclient.irisUnregisterDevice(
                ProtoByteEmitterHandler(emitter.newDecodingHandler(Response.ADAPTER)),
                ProtoErrorEmitterHandler(emitter.newErrorHandler())
        )
    }
}
