/*
 * Cancels whichever MaterialDialog it is invoked with, acting as a one-argument callback.
 */
package unnamed

import com.afollestad.materialdialogs.MaterialDialog

internal object DismissDialogAction2 : Function1<MaterialDialog, Unit> {
    override fun invoke(materialDialog: MaterialDialog) {
        materialDialog.cancel()
    }
}
