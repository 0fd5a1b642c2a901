package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Used as an Rx Function: the current user's id is combined with the request's conversation id and
 * code.
 */
class JoinMemberOfConversationMapper(
    private val useCase: JoinMemberOfConversationUseCase,
    private val request: JoinMemberOfConversationUseCase
        .JoinMemberOfConversationRequest
) : Function<LocalUser, Single<LocalConversation>> {
    override fun apply(currentUser: LocalUser): Single<LocalConversation> {
        return useCase.conversationRepository
            .fetchByParticipants(
                conversationId = request.conversationId,
                code = request.code,
                userId = currentUser.id
            )
    }

}
