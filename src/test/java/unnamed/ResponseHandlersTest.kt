/*
 * Feeds Wire-encoded bytes through the response handlers into a Single's emitter. Bytes that
 * encode a Response reach the success path decoded into that Response. Bytes that encode an Error
 * with code 419 reach the error path as a GoException carrying 419.
 */
package unnamed

import com.dorvalin.freshcaller.backend.model.Error
import com.dorvalin.freshcaller.backend.model.Response
import com.dorvalin.freshconnect.gobackend.util.exception.GoException
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test

/** The backend's answers as the responders hand them to an emitter. */
class ResponseHandlersTest {

    @Test
    fun successBytesAreDecodedIntoTheirMessage() {
        val answer = Response.ADAPTER.encode(Response.Builder().msg("registered").build())
        val response = Single.create<Response> { emitter ->
            ProtoByteEmitterHandler(emitter.newDecodingHandler(Response.ADAPTER)).bytes(answer)
        }.blockingGet()

        assertEquals("registered", response.msg)
    }

    @Test
    fun errorBytesBecomeGoExceptionWithTheirCode() {
        val answer = Error.ADAPTER.encode(Error(419, "session expired"))
        // test() subscribes without blocking, so the error is checked on the TestObserver rather
        // than being thrown.
        Single.create<Response> { emitter ->
            ProtoErrorEmitterHandler(emitter.newErrorHandler()).error(answer)
        }.test().assertError { it is GoException && it.code == 419 }
    }
}
