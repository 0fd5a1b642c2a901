/*
 * Takes the first current user emitted and passes it to JoinMemberOfConversationMapper, which
 * fetches the conversation by id, invite code and user id; if the user stream completes empty,
 * firstOrError fails the Single.
 */
package unnamed

import com.dorvalin.freshconnect.backend.model.Conversation
import io.reactivex.Single

class JoinMemberOfConversationUseCase(
    val conversationRepository: ConversationRepository,
    val usersRepository: UsersRepository
) {

    /**
     * Both fields go unchanged into the participant fetch.
     */
    data class JoinMemberOfConversationRequest(
        val conversationId: String,
        val code: String
    )

    /**
     * Joins the current user to the conversation with the invite code.
     */
    fun execute(request: JoinMemberOfConversationRequest): Single<Conversation> =
        usersRepository.observeCurrentUser().firstOrError().flatMap(JoinMemberOfConversationMapper(this, request))
}
