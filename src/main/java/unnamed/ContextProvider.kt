package unnamed

/**
 * Something that holds the application context.
 */
interface ContextProvider
