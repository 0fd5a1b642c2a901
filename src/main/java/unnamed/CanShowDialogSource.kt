/*
 * Reads Fcgoclient.canShowDialog() fresh on each subscription and emits it as the Single's success
 * value.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

object CanShowDialogSource : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        emitter.onSuccess(Fcgoclient.canShowDialog())
    }
}
