package unnamed

import com.dorvalin.freshcaller.network.NetworkManager
import java.util.concurrent.Callable
import javax.inject.Inject

class SyncMessagesUseCase @Inject constructor(private val networkManager: NetworkManager, private val messageRepository: MessageRepository
        , private val clearingSendingMessagesUseCase: ClearSendingMessagesUseCase) :
        UseCase<SyncMessagesUseCase.SyncMessagesRequest> {

    override fun execute(request: SyncMessagesRequest): dkf {
        // The network check runs when the work runs, not when execute is called.
        return dkf.a(Callable {
            if (networkManager.isNetworkAvailable) {
                // The fetched messages are then handed to ClearSendingMessagesUseCase after the
                // conversation's local messages are deleted.
                messageRepository.getMessagesSince(1, request.conversationId)
                    .b { messages ->
                        messageRepository.deleteConversation(request.conversationId)
                            .b(clearingSendingMessagesUseCase.execute(ClearSendingMessagesUseCase.ClearSendRequest(messages, request.conversationId)))
                    }
            } else {
                // When offline, nothing is fetched or deleted.
                dtm.a(dnf.a)
            }
        }).b(dlr { ecm.a("Synced messages for conversation id : " + request.conversationId) })
    }

    data class SyncMessagesRequest(val conversationId: String)

}
