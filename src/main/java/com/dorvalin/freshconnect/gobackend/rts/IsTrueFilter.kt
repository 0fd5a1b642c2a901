package com.dorvalin.freshconnect.gobackend.rts

import unnamed.Predicate

/**
 * Passes only true values, such as an available network state.
 */
internal object IsTrueFilter : Predicate<Boolean> {
    override fun test(isTrue: Boolean) = isTrue
}
