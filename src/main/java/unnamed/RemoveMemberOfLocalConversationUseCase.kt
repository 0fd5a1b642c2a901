/*
 * Forwards the conversation id and user id list to saveGroupMembers with no local logic, so that
 * call's Completable, including any error, is the result.
 */
package unnamed

import io.reactivex.Completable

class RemoveMemberOfLocalConversationUseCase(
    private val usersRepository: UsersRepository
) : UseCase<RemoveMemberOfLocalConversationUseCase.RemoveMemberOfLocalConversationUseCaseRequest> {
    /**
     * Ids are passed as given; an empty list is not filtered here.
     */
    data class RemoveMemberOfLocalConversationUseCaseRequest(
        val conversationId: String,
        val userIds: List<String>
    )

    override fun execute(
        request: RemoveMemberOfLocalConversationUseCaseRequest
    ): Completable {
        return usersRepository.saveGroupMembers(
            conversationId = request.conversationId,
            userIds = request.userIds
        )
    }
}
