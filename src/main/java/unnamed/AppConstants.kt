package unnamed

object AppConstants {
    /**
     * Milliseconds that user input must stay unchanged before a search or a highlight runs.
     */
    const val DEBOUNCE_TIME = 300L
}
