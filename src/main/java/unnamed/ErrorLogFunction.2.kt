package unnamed

/**
 * Logs a failed setup call; registration still follows because the caller swallows it.
 */
internal object ErrorLogFunction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.e(throwable)
    }
}
