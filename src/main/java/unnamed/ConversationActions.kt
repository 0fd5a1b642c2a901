package unnamed

public interface ConversationActions {
    public fun markAllRead(): dkf

    public fun markRead(contextId: String): dkf

    /**
     * Marks messages read only up to messageId within the given context.
     */
    public fun markReadUpTo(contextId: String, messageId: String): dkf

    public fun syncAll(): dkf

    public fun refresh(): dkf
}
