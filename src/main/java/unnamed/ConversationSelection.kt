package unnamed

class ConversationSelection {
    var isSelected: Boolean = false

    fun setConversationId(id: String) {
        conversationId = id
    }

    /**
     * Stays null until setConversationId is called; a screen that stops showing it sets it back.
     */
    var conversationId: String? = null
}
