/*
 * Builds callbacks that turn raw reply bytes into the end of a Completable: one decodes a Response
 * and completes, the other decodes an Error and always fails. Both turn null bytes into an empty
 * GoException and pass any decode exception to onError, so each callback invocation ends in one
 * emitter call instead of throwing back into the caller.
 */
package unnamed

import com.dorvalin.freshcaller.backend.model.Error
import com.dorvalin.freshcaller.backend.model.Response
import com.dorvalin.freshconnect.gobackend.util.exception.GoException
import io.reactivex.CompletableEmitter
object CompletableResponseHandlers {
    fun toResponseHandler(emitter: CompletableEmitter) : (ByteArray?) -> Unit {
        return { bytes ->
            if (bytes == null) {
                emitter.onError(GoException.createEmpty())
            } else {
                try {
                    // The decoded Response is only checked for null and then dropped, so
                    // completion carries no value.
                    if (Response.ADAPTER.decode(bytes) != null) {
                        emitter.onComplete()
                    } else {
                        emitter.onError(GoException.createEmpty())
                    }
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }
    }
    fun toErrorHandler(emitter: CompletableEmitter) : (ByteArray?) -> Unit {
        return { bytes ->
            if (bytes == null) {
                emitter.onError(GoException.createEmpty())
            } else {
                try {
                    val error = Error.ADAPTER.decode(bytes)
                    emitter.onError(GoException.fromError(error))
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }
    }
}

fun toResponseHandler(emitter: CompletableEmitter) = CompletableResponseHandlers.toResponseHandler(emitter)

fun toErrorHandler(emitter: CompletableEmitter) = CompletableResponseHandlers.toErrorHandler(emitter)

@JvmName("toResponseHandlerOf")
fun CompletableEmitter.toResponseHandler() = CompletableResponseHandlers.toResponseHandler(this)

@JvmName("toErrorHandlerOf")
fun CompletableEmitter.toErrorHandler() = CompletableResponseHandlers.toErrorHandler(this)
