/*
 * Emits the token from a successful instance ID Task as the Single's value, which completes the
 * FirebaseTokenSource.
 */
package unnamed

import io.reactivex.SingleEmitter
import com.google.firebase.iid.InstanceIdResult
import com.google.android.gms.tasks.OnSuccessListener

internal class TokenSuccessListener(private val emitter: SingleEmitter<String>):  OnSuccessListener<InstanceIdResult> {
    override fun onSuccess(result: InstanceIdResult) {
        emitter.onSuccess(result.token)
    }
}
