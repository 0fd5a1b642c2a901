/*
 * A Single source that, on each subscription, runs Fcgoclient.irisSetUp for the device type and
 * emits the reply decoded with Response.ADAPTER, or the error produced by the emitter's error
 * handler.
 */
package unnamed

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import com.dorvalin.freshcaller.backend.model.Response

internal class IrisSetupSource(private val deviceType: String) : SingleOnSubscribe<Response> {
    override fun subscribe(emitter: SingleEmitter<Response>) {
        Fcgoclient.irisSetUp(
                deviceType,
                ProtoByteEmitterHandler(emitter.newDecodingHandler(Response.ADAPTER)),
                ProtoErrorEmitterHandler(emitter.newErrorHandler())
        )
    }
}
