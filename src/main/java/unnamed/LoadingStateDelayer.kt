package unnamed

/**
 * Holds whether something is loading and reports each change of that state.
 */
class LoadingStateDelayer(private val onLoadingChanged: (Boolean) -> Unit) {

    var isLoading = false
        private set

    fun setLoading(loading: Boolean) {
        if (loading != isLoading) {
            isLoading = loading
            onLoadingChanged(loading)
        }
    }
}
