package unnamed

/**
 * Holds no state, so one shared instance serves every caller.
 */
internal object DismissDialogAction2 : Function1<uq, Unit> {
    override fun invoke(materialDialog: uq) {
        materialDialog.cancel()
    }
}
