package unnamed

import io.reactivex.Single
import javax.inject.Inject

/**
 * Creates a direct message or group with the given members on the server and stores it, with its
 * members, locally; emits the stored conversation.
 */
class CreateConversationUseCase @Inject constructor(private val conversationRepository: ConversationRepository) {

    fun execute(request: CreateConversationRequest): Single<LocalConversation> =
        conversationRepository.createConversation(request.userIdList, request.conversationType.toString(), request.title)
            .flatMap { conversation ->
                val localConversation = LocalConversation.fromConversation(1, conversation)
                conversationRepository.insert(localConversation)
                    .andThen(conversationRepository.insertUsers(conversation.membersIdlist.map { ConversationUsers(conversationId = conversation.id, userId = it) }))
                    .toSingleDefault(localConversation)
            }

    data class CreateConversationRequest(val userIdList: String, val title: String, val conversationType: Long)
}
