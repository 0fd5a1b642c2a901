/*
 * Event holding one count, with data-class value equality and copy.
 */
package unnamed

data class SearchCountGroupEvent(val count: Int)
