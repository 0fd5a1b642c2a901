/*
 * Fails the token Single with a fixed-message RuntimeException; the Task's own exception is not
 * passed on.
 */
package unnamed

import io.reactivex.SingleEmitter
import com.google.android.gms.tasks.OnFailureListener

internal class TokenFailureListener(private val emitter: SingleEmitter<String>): OnFailureListener {
    override fun onFailure(it: Exception) {
        emitter.onError(RuntimeException("Token not available"))
    }
}
