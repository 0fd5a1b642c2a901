/*
 * Logs a failed Iris register call before fetchById swallows the error.
 */
package unnamed

internal object RefreshErrorLogFunction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.e(throwable)
    }
}
