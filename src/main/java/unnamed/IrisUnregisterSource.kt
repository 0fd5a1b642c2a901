/*
 * A Single source that, on each subscription, asks Fcgoclient to unregister this device and emits
 * the reply decoded with Response.ADAPTER, or the emitter's error.
 */
package unnamed

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import com.dorvalin.freshcaller.backend.model.Response

internal object IrisUnregisterSource : SingleOnSubscribe<Response> {
    override fun subscribe(emitter: SingleEmitter<Response>) {
        Fcgoclient.irisUnregisterDevice(
                ProtoByteEmitterHandler(emitter.newDecodingHandler(Response.ADAPTER)),
                ProtoErrorEmitterHandler(emitter.newErrorHandler())
        )
    }
}
