package unnamed

import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import com.dorvalin.freshcaller.backend.model.Response

/**
 * Runs setup for the device type; the reply is decoded as Response, though the caller discards it.
 */
internal class IrisSetupSource(private val deviceType: String) : SingleOnSubscribe2<Response> {
    override fun subscribe(emitter: SingleEmitter2<Response>) {
        Fcgoclient.irisSetUp(
                deviceType,
                ProtoByteEmitterHandler(emitter.newDecodingHandler(Response.ADAPTER)),
                ProtoErrorEmitterHandler(emitter.newErrorHandler())
        )
    }
}
