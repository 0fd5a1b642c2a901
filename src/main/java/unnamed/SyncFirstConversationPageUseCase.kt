/*
 * Follows the same flow as the unfiltered variant, but fetches with getConversationPage(1) and
 * then calls deleteAll. It runs only when networkManager reports a network, and errors are logged
 * and swallowed, so it always completes.
 */
package unnamed

import com.dorvalin.freshcaller.network.NetworkManager
import io.reactivex.Completable

class SyncFirstConversationPageUseCase(
    private val networkManager: NetworkManager,
    private val conversationRepository: ConversationRepository
) : NoRequestFactory() {

    override fun execute(request: NoRequest): Completable {
        return Completable.defer {
            if (networkManager.isNetworkAvailable()) {
                Logger.d("Network available, syncing first page and dropping rest.")
                // The delete runs only after the page fetch succeeds; a failed fetch skips it and
                // is logged.
                conversationRepository
                    .getConversationPage(1)
                    .ignoreElement()
                    .andThen(conversationRepository.deleteAll())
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
