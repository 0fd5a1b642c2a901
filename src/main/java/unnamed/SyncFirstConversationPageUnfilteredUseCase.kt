/*
 * When the network is up, this fetches page 1 by cursor, discards the result and calls
 * deleteAllUnfiltered; offline it does nothing. Every error is logged and swallowed, so the
 * returned Completable always completes.
 */
package unnamed

import com.dorvalin.freshcaller.network.NetworkManager
import io.reactivex.Completable

/**
 * Syncs only the first conversation page with the server, then drops the conversations that are not on it.
 * */

class SyncFirstConversationPageUnfilteredUseCase(
    private val networkManager: NetworkManager,
    private val conversationRepository: ConversationRepository
) : NoRequestFactory() {

    override fun execute(request: NoRequest): Completable {
        // defer runs the network check at each subscription rather than when execute is called.
        return Completable.defer {
            if (networkManager.isNetworkAvailable()) {
                Logger.d("Network available, syncing first page and dropping rest.")
                conversationRepository
                    .getPageByCursor(1)
                    .ignoreElement()
                    .andThen(conversationRepository.deleteAllUnfiltered())
            } else {
                Completable.complete()
            }
        }.doOnComplete {
            Logger.d("Synced first conversation page with server.")
        }.doOnError {
            Logger.e(it)
        }.onErrorComplete()
    }
}
