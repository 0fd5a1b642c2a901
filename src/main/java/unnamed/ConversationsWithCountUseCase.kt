package unnamed

import io.reactivex.functions.Function
import javax.inject.Inject

/**
 * Group search: the repository that runs the search, and the member count of each group found.
 */
class ConversationsWithCountUseCase @Inject constructor(
    val conversationRepository: ConversationRepository,
    private val usersRepository: MentionApi
) {
    fun countMembers(conversationId: String): Int = usersRepository.getUnreadCount(conversationId).blockingGet()
}

class ConversationsWithCountMapper(private val useCase: ConversationsWithCountUseCase) :
    Function<List<LocalConversation>, List<SearchGroupConversation>> {

    override fun apply(conversations: List<LocalConversation>): List<SearchGroupConversation> =
        conversations.map { SearchGroupConversation(it.id, it.title, useCase.countMembers(it.id)) }
}
