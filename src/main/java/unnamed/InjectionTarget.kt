package unnamed

/**
 * The type a session component injects.
 */
interface InjectionTarget
