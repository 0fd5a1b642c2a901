package unnamed

class ConversationSelection {
    var isSelected: Boolean = false

    fun setConversationId(id: String) {
        conversationId = id
    }

    /**
     * Stays null until setConversationId is called.
     */
    private var conversationId: String? = null
}
