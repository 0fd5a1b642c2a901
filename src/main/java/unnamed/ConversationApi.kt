/*
 * Declares remote conversation calls as RxJava streams. Calls that return conversations, tokens or
 * info give a Single, and muting and leaving give a Completable with no value. Paged fetches take
 * a page number, and most other calls address a conversation by context id, often together with a
 * type string. The interface keeps no state, and each call returns its own stream for the caller
 * to subscribe to.
 */
package unnamed

import com.dorvalin.freshconnect.backend.model.Conversation
import com.dorvalin.freshconnect.backend.model.ConversationInfo
import com.dorvalin.freshconnect.backend.model.ConversationJoinInfo
import io.reactivex.Completable
import io.reactivex.Single

/** Provides APIs to work with conversations. */
public interface ConversationApi {

    public fun setConversationMuted(id: String, muted: Boolean): Completable

    public fun fetchConversations(pageNo: Int): Single<List<Conversation>>

    public fun fetchConversation(id: String): Single<Conversation>

    /**
     * Takes the channel kind as the enum below, while calls such as fetchConversationByChannel and
     * leaveConversation take a plain type string.
     */
    public fun joinConversation(
        contextId: String,
        channelType: ConversationType,
    ): Single<ConversationJoinInfo>

    public fun fetchConversationToken(
        contextId: String,
        contextType: String,
    ): Single<String>

    public fun createConversation(
        contextId: String,
        inviteCode: String,
        contextGuid: String
    ): Single<Conversation>

    public fun fetchMyConversations(pageNo: Int): Single<List<Conversation>>

    public fun fetchConversationsOfUser(contextId: String): Single<List<Conversation>>

    public fun fetchConversationByChannel(contextId: String, type: String): Single<Conversation>

    public fun updateConversation(
        contextId: String,
        inviteCode: String,
        guid: String
    ): Single<Conversation>

    public fun fetchConversationInfo(contextId: String, type: String): Single<ConversationInfo>

    public fun updateConversationTitle(
        contextId: String,
        type: String,
        inviteCode: String
    ): Single<Conversation>

    public fun leaveConversation(contextId: String, type: String): Completable

    /**
     * Pairs each of the two conversation kinds with the string code it carries, for calls that
     * take the enum.
     */
    public enum class ConversationType(public val code: String) {
        CM_TYPE("1"),
        DM_TYPE("2")
    }
}
