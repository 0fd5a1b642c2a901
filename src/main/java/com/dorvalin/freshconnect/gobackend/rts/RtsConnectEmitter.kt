package com.dorvalin.freshconnect.gobackend.rts

import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/**
 * Reconnect step that turns a thrown connect exception into an error of the returned Completable.
 */
internal object RtsConnectEmitter : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        try {
            Fcgoclient.establishRtsConnection()
            // only errors are passed to the emitter; it is not completed here
            Completable.complete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
