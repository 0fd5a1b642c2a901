/*
 * Turns a DimTabIndicatorEvent into a tab alpha: 0.2 when dim is set, otherwise a fully opaque
 * 1.0.
 */
package com.dorvalin.freshconnect.conversation

import unnamed.DimTabIndicatorEvent
import io.reactivex.functions.Function
object DimAlphaMapper : Function<DimTabIndicatorEvent, Float> {
    override fun apply(dimEvent: DimTabIndicatorEvent): Float {
        return if(dimEvent.dim) 0.2f else 1.0f
    }
}
