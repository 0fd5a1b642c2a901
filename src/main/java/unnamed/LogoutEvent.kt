package unnamed

/**
 * Posted on the event bus when the server no longer accepts the session.
 */
object LogoutEvent
