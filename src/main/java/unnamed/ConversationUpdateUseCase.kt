/*
 * Merges a partial conversation into its stored row. The row is read by id; when it is absent, it
 * is built from the passed conversation or fetched from the server. Each non-null field passed
 * overwrites the row's, and the unread count is kept, replaced or raised by one. A second lookup
 * by id then decides between update and insert.
 */
package unnamed

import io.reactivex.Single

/**
 * Writes one conversation into the local store and emits the stored row, see
 * [ConversationAndCountCheck]. The passed last_active_time is stored as given.
 */
class ConversationUpdateUseCase(private val conversationRepository: ConversationRepository) {

    fun execute(request: ConversationAndCountCheck): Single<LocalConversation> {
        val conversation = request.conversation
        // The branches below rely on an unknown id giving an empty list here.
        return conversationRepository.getConversationsByIds(listOf(conversation.id))
            .flatMap { stored ->
                when {
                    stored.isNotEmpty() -> Single.just(stored.first())
                    // Skips the server fetch, so a conversation the caller already holds is stored
                    // as passed.
                    request.usePassedConversation -> Single.just(LocalConversation.fromConversation(1, conversation))
                    else -> conversationRepository.getConversationById(conversation.id)
                        .map { LocalConversation.fromConversation(1, it) }
                }
            }
            .map { old ->
                old.copy(
                    title = conversation.title ?: old.title,
                    name = conversation.name ?: old.name,
                    desc = conversation.desc ?: old.desc,
                    latestMessageId = conversation.latest_Message_Id ?: old.latestMessageId,
                    latestMessageBy = conversation.latest_Message_by ?: old.latestMessageBy,
                    productDomain = conversation.product_domain ?: old.productDomain,
                    lastActiveTime = conversation.last_active_time ?: old.lastActiveTime,
                    body = conversation.body ?: old.body,
                    muted = conversation.muted ?: old.muted,
                    unreadCount = when {
                        // Example with a stored count of 3: a plain update keeps 3, and a counted
                        // message gives 4. With usePassedUnreadCount and a passed count of 0 the
                        // row gets 0, and with a null passed count it keeps 3.
                        !request.isCountNeedToModify -> old.unreadCount
                        request.usePassedUnreadCount -> conversation.unread_Message_Count ?: old.unreadCount
                        else -> old.unreadCount + 1
                    }
                )
            }
            .flatMap { updated ->
                // A stored row is updated in place: replacing it would delete its messages (their
                // foreign key cascades), the notification copies among them.
                conversationRepository.getConversationsByIds(listOf(updated.id)).flatMap { stored ->
                    (if (stored.isEmpty()) conversationRepository.insert(updated)
                    else conversationRepository.updateConversations(listOf(updated))).toSingleDefault(updated)
                }
            }
    }
}
