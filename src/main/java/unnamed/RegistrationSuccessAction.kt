/*
 * Logs success when fetchById completes, which also happens after swallowed backend errors.
 */
package unnamed

import io.reactivex.functions.Action

internal object RegistrationSuccessAction : Action {
    override fun run() {
        Logger.i("Iris registration successful")
    }
}
