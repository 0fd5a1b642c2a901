package unnamed

import com.google.firebase.iid.FirebaseInstanceId

/**
 * The task's success or failure listener settles the Single with the token or an error.
 */
internal object FirebaseTokenSource : SingleOnSubscribe2<String> {
    override fun subscribe(emitter: SingleEmitter2<String>) {
        FirebaseInstanceId.getInstance().instanceId.apply {
            addOnSuccessListener(TokenSuccessListener(emitter))
            addOnFailureListener(TokenFailureListener(emitter))
        }
    }
}
