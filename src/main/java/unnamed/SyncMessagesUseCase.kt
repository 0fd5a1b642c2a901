/*
 * When the network is up, refreshes one conversation's messages from the server and replaces what
 * is stored locally. Offline, it completes without doing anything.
 */
package unnamed

import com.dorvalin.freshcaller.network.NetworkManager
import io.reactivex.Completable
import java.util.concurrent.Callable
import timber.log.Timber
import javax.inject.Inject

class SyncMessagesUseCase @Inject constructor(private val networkManager: NetworkManager, private val messageRepository: MessageRepository
        , private val clearingSendingMessagesUseCase: ClearingSendingMessagesUseCase) :
        UseCase<SyncMessagesUseCase.SyncMessagesRequest> {

    override fun execute(request: SyncMessagesRequest): Completable {
        // defer moves the network check to subscription time, so each subscription checks again.
        return Completable.defer(Callable {
            // Deletion waits for getMessagesSince to emit, so a failed fetch leaves local messages
            // in place.
            if (networkManager.isNetworkAvailable()) {
                // The fetched messages are then handed to ClearingSendingMessagesUseCase after the
                // conversation's local messages are deleted.
                messageRepository.getMessagesSince(1, request.conversationId)
                    .flatMapCompletable { messages ->
                        messageRepository.deleteConversation(request.conversationId)
                            .andThen(clearingSendingMessagesUseCase.execute(ClearingSendingMessagesUseCase.ClearingSendingMessagesUseCaseRequest(messages, request.conversationId)))
                    }
            } else {
                // This also fires the doOnComplete log below, though nothing was fetched.
                Completable.complete()
            }
        }).doOnComplete { Timber.d("Synced messages for conversation id : " + request.conversationId) }
    }

    data class SyncMessagesRequest(val conversationId: String)

}
