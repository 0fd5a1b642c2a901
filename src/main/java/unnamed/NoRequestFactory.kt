package unnamed

/**
 * Factory whose execute takes the NoRequest singleton.
 */
abstract class NoRequestFactory : UseCase<NoRequest>
