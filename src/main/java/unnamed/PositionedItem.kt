/*
 * Exposes each item's position, from which PagedListDataSource computes the next page.
 */
package unnamed

interface PositionedItem {
    val position: Long
}
