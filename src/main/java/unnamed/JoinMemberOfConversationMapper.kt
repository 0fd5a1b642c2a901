package unnamed

import com.dorvalin.freshconnect.backend.model.Conversation
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Turns the current user into a participant lookup that combines the request's conversation id and
 * code with the user's id; it reaches the repository through the use case's public property.
 */
class JoinMemberOfConversationMapper(
    private val useCase: JoinMemberOfConversationUseCase,
    private val request: JoinMemberOfConversationUseCase
        .JoinMemberOfConversationRequest
) : Function<LocalUser, Single<Conversation>> {
    override fun apply(currentUser: LocalUser): Single<Conversation> {
        return useCase.conversationRepository
            .fetchByParticipants(
                request.conversationId,
                request.code,
                currentUser.id
            )
    }

}
