package unnamed

import com.dorvalin.freshconnect.backend.model.Conversation
import com.dorvalin.freshconnect.backend.model.ConversationInfo
import com.dorvalin.freshconnect.backend.model.ConversationJoinInfo

/** Provides APIs to work with conversations. */
public interface ConversationApi {

    public fun setConversationMuted(id: String, muted: Boolean): dkf

    /**
     * pageNo is an Int here. LocalConversation.fromConversation takes the page as a Long.
     */
    public fun fetchConversations(pageNo: Int): dlb<List<Conversation>>

    public fun fetchConversation(id: String): dlb<Conversation>

    /**
     * The channel type is passed as a ConversationType here, while the info, title and leave calls
     * take a plain String type.
     */
    public fun joinConversation(
        contextId: String,
        channelType: ConversationType,
    ): dlb<ConversationJoinInfo>

    public fun fetchConversationToken(
        contextId: String,
        contextType: String,
    ): dlb<String>

    public fun createConversation(
        contextId: String,
        inviteCode: String,
        contextGuid: String
    ): dlb<Conversation>

    public fun fetchMyConversations(pageNo: Int): dlb<List<Conversation>>

    public fun fetchConversationsOfUser(contextId: String): dlb<List<Conversation>>

    public fun fetchConversationByChannel(contextId: String, type: String): dlb<Conversation>

    public fun updateConversation(
        contextId: String,
        inviteCode: String,
        guid: String
    ): dlb<Conversation>

    public fun fetchConversationInfo(contextId: String, type: String): dlb<ConversationInfo>

    public fun updateConversationTitle(
        contextId: String,
        type: String,
        inviteCode: String
    ): dlb<Conversation>

    public fun leaveConversation(contextId: String, type: String): dkf

    /**
     * code is the string form of the channel type: "1" for CM and "2" for DM.
     */
    public enum class ConversationType(public val code: String) {
        CM_TYPE("1"),
        DM_TYPE("2")
    }
}
