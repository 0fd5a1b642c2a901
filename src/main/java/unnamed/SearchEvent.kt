/*
 * Event holding search text; its toString prints the same form a data class prints by default.
 */
package unnamed

data class SearchEvent(val searchText: String) {

    override fun toString(): String {
        return "SearchEvent(searchText=$searchText)"
    }

}
