package unnamed

import io.reactivex.Completable
import javax.inject.Inject

/**
 * Adds the chosen users to a conversation on the server, then records them as its members
 * locally, so the members list shows them.
 */
class AddMemberToConversationUseCase @Inject constructor(
    private val conversationRepository: ConversationRepository,
    private val usersRepository: UsersRepository,
) {

    fun prepare(request: AddMemberToConversationUseCaseRequest): Completable =
        usersRepository.observeCurrentUser().firstOrError()
            .flatMap { currentUser ->
                conversationRepository.fetchConversation(request.conversationId, currentUser.id, request.userList.joinToString(",") { it.id })
            }
            .flatMapCompletable {
                conversationRepository.insertUsers(request.userList.map { ConversationUsers(conversationId = request.conversationId, userId = it.id) })
            }

    data class AddMemberToConversationUseCaseRequest(val conversationId: String, val userList: List<LocalUser>)
}
