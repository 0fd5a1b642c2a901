/*
 * Pairs a conversation's id and title with its number of members.
 */
package unnamed

data class SearchGroupConversation(
    val conversationId: String,
    val conversationTitle: String,
    val membersCount: Int,
)
