/*
 * Calls Fcgoclient.updateDialogShown() each time it is invoked and holds no state.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.Fcgoclient

object UpdateDialogShownAction : () -> Unit {
    override fun invoke() {
        Fcgoclient.updateDialogShown()
    }
}
