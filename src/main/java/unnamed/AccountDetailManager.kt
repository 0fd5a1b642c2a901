package unnamed

/**
 * The account state that the session's screens and services read and feed.
 */
typealias AccountDetailManager = AccountStateStore
