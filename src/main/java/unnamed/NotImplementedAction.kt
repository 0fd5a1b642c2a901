/*
 * Refresh callback that throws an IllegalStateException every time it is invoked.
 */
package unnamed

object NotImplementedAction : () -> Unit {
    override fun invoke() {
        throw IllegalStateException("Not implemented, use DropUseCase to refresh content")
    }
}
