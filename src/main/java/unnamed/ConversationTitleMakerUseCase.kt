package unnamed

import io.reactivex.Flowable

/**
 * Follows a conversation and gives it the title to show: its own title, or for a direct message or
 * group without one, a title made from its members' names.
 */
class ConversationTitleMakerUseCase(
    private val usersRepository: MentionApi,
    private val conversationRepository: ConversationRepository,
    private val userListTitleFormatter: UserListTitleFormatter
) {

    data class ConversationTitleMakerRequest(val conversationId: String)

    /** The conversation carries the title to show; [title] is its own, blank for a DM. */
    data class ConversationTitleMakerResponse(val localConversation: LocalConversation, val title: String) {
        val originalTitle: String get() = title
    }

    fun execute(request: ConversationTitleMakerRequest): Flowable<ConversationTitleMakerResponse> =
        conversationRepository.observeConversation(request.conversationId).switchMap { conversation ->
            if (conversation.conversationType == 1L || conversation.title.isNotBlank()) {
                Flowable.just(ConversationTitleMakerResponse(conversation, conversation.title))
            } else {
                usersRepository.observeUsersByConversation(conversation.id)
                    .concatMapSingle { users -> userListTitleFormatter.createTitle(UserListTitleFormatter.CreateTitleForUserListRequest(users, conversation.conversationType)) }
                    .map { ConversationTitleMakerResponse(conversation.copy(title = it), conversation.title) }
            }
        }
}
