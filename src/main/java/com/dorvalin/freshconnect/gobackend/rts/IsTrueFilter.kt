/*
 * Passes only true values, here the changes to network-available.
 */
package com.dorvalin.freshconnect.gobackend.rts

import io.reactivex.functions.Predicate
internal object IsTrueFilter : Predicate<Boolean> {
    override fun test(isTrue: Boolean) = isTrue
}
