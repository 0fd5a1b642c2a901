/*
 * Lookup array indexed by ConversationType ordinal: CM_CONVERSATIONS yields 1, DM_CONVERSATIONS
 * yields 2, and any other constant stays at the default 0.
 */
package unnamed;

/**
 * Switch indexes for the conversation list types.
 */
public final class ConversationTypeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[ConversationRepository.ConversationType.values().length];

    static {
        $EnumSwitchMapping$0[ConversationRepository.ConversationType.CM_CONVERSATIONS.ordinal()] = 1;
        $EnumSwitchMapping$0[ConversationRepository.ConversationType.DM_CONVERSATIONS.ordinal()] = 2;
    }
}
