/*
 * Holds a selection flag and a conversation id that stays null until setConversationId is called.
 */
package unnamed

class ConversationSelection {
    var isSelected: Boolean = false

    fun setConversationId(id: String) {
        conversationId = id
    }

    var conversationId: String? = null
        private set
}
