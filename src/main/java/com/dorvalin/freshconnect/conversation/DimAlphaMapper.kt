package com.dorvalin.freshconnect.conversation

import unnamed.BooleanState
import io.reactivex.functions.Function
object DimAlphaMapper : Function<BooleanState, Float> {
    override fun apply(dimEvent: BooleanState): Float {
        // Dimming gives 0.2 alpha, anything else fully opaque.
        return if(dimEvent.shouldDim) 0.2f else 1.0f
    }
}
