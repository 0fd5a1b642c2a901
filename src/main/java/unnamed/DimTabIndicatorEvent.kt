/*
 * Immutable event holding one dim flag, with data-class value equality.
 */
package unnamed

data class DimTabIndicatorEvent(val dim: Boolean)
