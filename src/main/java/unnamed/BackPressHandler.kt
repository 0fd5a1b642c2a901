/*
 * Lets a fragment claim a back press; returning true stops further handling.
 */
package unnamed

interface BackPressHandler {
    fun consumeBackPress(): Boolean
}
