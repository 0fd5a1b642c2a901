/*
 * Maps an integer to a dim event that is true for any nonzero value: 0 gives false, 3 gives true.
 */
package unnamed

import io.reactivex.functions.Function

internal object ValueToStateMapper : Function<Int, DimTabIndicatorEvent> {
  override fun apply(it: Int): DimTabIndicatorEvent = DimTabIndicatorEvent(it != 0)
}
