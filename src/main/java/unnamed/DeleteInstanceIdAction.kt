/*
 * Deletes the Firebase instance ID when invoked; fetchAll runs it after unregistering.
 */
package unnamed

import com.google.firebase.iid.FirebaseInstanceId

internal object DeleteInstanceIdAction : () -> Unit {
    override fun invoke() {
        FirebaseInstanceId.getInstance().deleteInstanceId()
    }
}
