/*
 * Turns each user id into a ConversationUsers row for the given conversation and hands the whole
 * batch to insertUsers, whose Completable is the result. An empty id list passes an empty batch.
 */
package unnamed

import io.reactivex.Completable

/**
 * Records locally that the given users are now members of the conversation.
 */
class AddMemberToLocalConversationUseCase(private val conversationRepository: ConversationRepository) :
    UseCase<AddMemberToLocalConversationUseCase.AddMemberToLocalConversationUseCaseRequest> {

    data class AddMemberToLocalConversationUseCaseRequest(val conversationId: String, val userIds: List<String>)

    override fun execute(request: AddMemberToLocalConversationUseCaseRequest): Completable =
        conversationRepository.insertUsers(request.userIds.map { ConversationUsers(conversationId = request.conversationId, userId = it) })
}
