package unnamed

/**
 * Navigation target a fragment may be handed; BaseFragment keeps one.
 */
interface Navigator
