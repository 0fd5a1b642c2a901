/*
 * A Single source that requests the Firebase instance ID on each subscription and emits its token,
 * or an error, through two listeners on the same Task.
 */
package unnamed

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import com.google.firebase.iid.FirebaseInstanceId

internal object FirebaseTokenSource : SingleOnSubscribe<String> {
    override fun subscribe(emitter: SingleEmitter<String>) {
        FirebaseInstanceId.getInstance().instanceId.apply {
            addOnSuccessListener(TokenSuccessListener(emitter))
            addOnFailureListener(TokenFailureListener(emitter))
        }
    }
}
