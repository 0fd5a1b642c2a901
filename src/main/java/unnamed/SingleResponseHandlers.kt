/*
 * Builds callbacks that settle a SingleEmitter from raw reply bytes: the decoding handler parses
 * them with the given Wire ProtoAdapter and emits the result, and the error handler parses an
 * Error and always fails the emitter. Null bytes become an empty GoException, and a decode
 * exception goes to onError rather than being thrown back to the caller.
 */
package unnamed

import com.dorvalin.freshcaller.backend.model.Error
import com.dorvalin.freshconnect.gobackend.util.exception.GoException
import com.squareup.wire.ProtoAdapter
import io.reactivex.SingleEmitter

object SingleResponseHandlers {
    fun <T> newDecodingHandler(
        emitter: SingleEmitter<T>,
        adapter: ProtoAdapter<T>
    ) : (ByteArray?) -> Unit {
        return { bytes ->
            if (bytes == null) {
                emitter.onError(GoException.createEmpty())
            } else {
                try {
                    emitter.onSuccess(adapter.decode(bytes))
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }
    }

    fun  <T> newErrorHandler(
        emitter: SingleEmitter<T>) : (ByteArray?) -> Unit {
        return { bytes ->
            if (bytes == null) {
                emitter.onError(GoException.createEmpty())
            } else {
                try {
                    val error = Error.ADAPTER.decode(bytes)
                    // A 401 code also pushes true into SearchDimProcessor.processor before the
                    // emitter fails; any other code, say 500, only fails the emitter.
                    if(error.code == 401) {
                        SearchDimProcessor.processor.onNext(true)
                    }
                    emitter.onError(GoException.fromError(error))
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }
    }

}

fun <T> newDecodingHandler(emitter: SingleEmitter<T>, adapter: ProtoAdapter<T>) = SingleResponseHandlers.newDecodingHandler(emitter, adapter)

fun <T> newErrorHandler(emitter: SingleEmitter<T>) = SingleResponseHandlers.newErrorHandler(emitter)

@JvmName("newDecodingHandlerOf")
fun <T> SingleEmitter<T>.newDecodingHandler(adapter: ProtoAdapter<T>) = SingleResponseHandlers.newDecodingHandler(this, adapter)

@JvmName("newErrorHandlerOf")
fun <T> SingleEmitter<T>.newErrorHandler() = SingleResponseHandlers.newErrorHandler(this)
