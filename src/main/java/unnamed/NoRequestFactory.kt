package unnamed

/**
 * Factory whose create takes the NoRequest singleton.
 */
abstract class NoRequestFactory : RequestFactory<NoRequest>
