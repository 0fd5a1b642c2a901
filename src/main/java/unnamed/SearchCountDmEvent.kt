/*
 * Event holding one count, with data-class value equality and copy.
 */
package unnamed

data class SearchCountDmEvent(val count: Int)
