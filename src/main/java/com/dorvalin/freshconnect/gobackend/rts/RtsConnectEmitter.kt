/*
 * Wraps the native connect call as a Completable, so each subscription triggers a connect. It
 * completes after the call returns and fails with any exception the call throws.
 */
package com.dorvalin.freshconnect.gobackend.rts

import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal object RtsConnectEmitter : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        try {
            Fcgoclient.establishRtsConnection()
            // the emitter is completed once the connection is established
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
