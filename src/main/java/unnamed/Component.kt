package unnamed

/**
 * Base of the project's component interfaces; T is the type the component injects.
 */
interface Component<T> {
    interface Builder
}
