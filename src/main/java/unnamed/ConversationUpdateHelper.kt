/*
 * Bundles the conversation repository with the single-conversation update use case for mappers.
 */
package unnamed

class ConversationUpdateHelper(
    val conversationRepository: ConversationRepository,
    val updateSingleConversationUseCase: ConversationUpdateUseCase
)
