/*
 * Maps between adapter positions and string item ids in both directions; getItemIdAt returns null
 * where a position has no item.
 */
package unnamed

interface ItemIdLookup {
    fun getPositionForId(itemId: String): Int
    fun getItemIdAt(position: Int): String?
}
