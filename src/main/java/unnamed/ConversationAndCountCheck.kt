package unnamed

import com.dorvalin.freshconnect.backend.model.Conversation

/**
 * A conversation from the server for ConversationUpdateUseCase. By default only the fields it holds
 * are written over the stored row and the unread count stays; isCountNeedToModify changes the count
 * (to the passed count with usePassedUnreadCount, else one more), and usePassedConversation lets a
 * conversation that is not stored yet be stored as passed instead of fetched from the server.
 */
data class ConversationAndCountCheck(
    val conversation: Conversation,
    val isCountNeedToModify: Boolean = false,
    val usePassedUnreadCount: Boolean = false,
    val usePassedConversation: Boolean = false
)
