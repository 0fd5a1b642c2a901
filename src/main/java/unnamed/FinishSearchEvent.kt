package unnamed

/**
 * Posted once a conversation is opened from search; the home screen then ends the search.
 */
object FinishSearchEvent
