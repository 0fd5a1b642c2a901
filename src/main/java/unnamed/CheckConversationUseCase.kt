package unnamed

import com.dorvalin.freshconnect.gobackend.util.exception.GoException
import io.reactivex.Single

/**
 * Finds the conversation whose members are the chosen users and the signed-in user: one user is a
 * direct message (type 2), several a group (type 3). A conversation the server has is stored
 * locally and opened; otherwise the caller gets the title and member ids to start one with, and
 * the first message creates it.
 */
class CheckConversationUseCase(
    private val conversationRepository: ConversationRepository,
    private val usersRepository: UsersRepository,
    private val userListTitleFormatter: UserListTitleFormatter,
    private val conversationUpdateUseCase: ConversationUpdateUseCase,
) {

    fun prepare(request: CheckConversationUseCaseRequest): Single<CheckConversationResponse> {
        val conversationType = if (request.userList.size == 1) 2L else 3L
        val userIds = request.userList.joinToString(",") { it.id }
        return conversationRepository.findConversation(userIds, conversationType.toString())
            .flatMap { conversation ->
                conversationUpdateUseCase.execute(ConversationAndCountCheck(conversation, usePassedConversation = true))
                    .map<CheckConversationResponse> { CheckConversationResponse.IsConversationExist(it.id) }
            }
            .onErrorResumeNext { throwable: Throwable ->
                // The server answers an error when no conversation has exactly these members
                if (throwable is GoException) {
                    userListTitleFormatter.createTitle(UserListTitleFormatter.CreateTitleForUserListRequest(request.userList, conversationType))
                        .map { title -> CheckConversationResponse.IsConversationNotExist(title, userIds, conversationType) }
                } else Single.error(throwable)
            }
    }

    fun execute(request: CheckConversationUseCaseRequest) = prepare(request)

    data class CheckConversationUseCaseRequest(val userList: List<LocalUser>)

    sealed class CheckConversationResponse {
        data class IsConversationExist(val conversationId: String) : CheckConversationResponse()
        data class IsConversationNotExist(val title: String, val userIdList: String, val conversationType: Long) : CheckConversationResponse()
    }
}
