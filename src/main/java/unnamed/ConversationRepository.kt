/*
 * Declares the conversation operations callers depend on, covering both stored LocalConversation
 * rows and backend models. Fetch, join and lookup calls return Conversation, ConversationInfo or
 * ConversationJoinInfo, while LocalConversation rows are stored, observed and paged. Completable
 * marks an operation that only succeeds or fails, Single a one-shot result and Flowable a live
 * stream. ConversationPagedSource pages through getConversationPage, and UiConversationPagedSource
 * pages through getPageByCursor.
 */
package unnamed

import com.dorvalin.freshconnect.backend.model.Conversation
import com.dorvalin.freshconnect.backend.model.ConversationInfo
import com.dorvalin.freshconnect.backend.model.ConversationJoinInfo
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
interface ConversationRepository {

    /**
     * Selects which kind of conversation fetchPage handles. Only fetchPage takes it;
     * joinConversation uses ConversationApi's own enum.
     */
    enum class ConversationType {
        DM_CONVERSATIONS,
        CM_CONVERSATIONS
    }

    /**
     * Empty named companion that gives the interface a Singleton object for extension members to
     * attach to.
     */
    companion object Singleton

    /**
     * Takes backend Conversation models with the page number, an override flag and the type, and
     * yields LocalConversation rows.
     */
    fun fetchPage(
        page: Long,
        conversations: List<Conversation>,
        shouldOverride: Boolean,
        type: ConversationType
    ): Single<List<LocalConversation>>

    fun getLocalConversation(id: String): Single<LocalConversation>

    fun observeConversation(id: String): Flowable<LocalConversation>

    fun updateConversations(conversations: List<LocalConversation>): Completable

    fun observeAllConversations(): Flowable<List<LocalConversation>>

    fun deleteAll(): Completable

    fun deleteAllUnfiltered(): Completable

    fun resetContextualConversations(): Completable

    fun getConversationPage(cursor: Long): Single<List<LocalConversation>>

    fun getLastSyncTime(id: String): Single<Long>

    fun updateLastSync(id: String, time: Long): Completable

    fun getUnreadCount(id: String): Single<Int>

    fun joinConversation(id: String, type: ConversationApi.ConversationType): Single<ConversationJoinInfo>

    fun createInvite(id: String, type: String): Single<String>

    fun insertUsers(users: List<ConversationUsers>): Completable

    fun updateUsers(conversationId: String, users: List<ConversationUsers>): Completable

    fun insert(conversation: LocalConversation): Completable

    fun getConversationsByIds(ids: List<String>): Single<List<LocalConversation>>

    fun createConversation(id: String, type: String, cloudMessagingId: String): Single<Conversation>

    fun clearCache(): Completable

    fun setArchived(id: String, archived: Boolean): Completable

    fun observeConversationInfos(): Flowable<List<UiCmConversation>>

    fun findConversation(type: String, id: String): Single<Conversation>

    fun getConversationById(id: String): Single<Conversation>

    fun observeConversations(conversationId: String): Flowable<List<LocalConversation>>

    fun fetchConversation(type: String, id: String, participants: String): Single<Conversation>

    fun leaveConversation(type: String, id: String): Completable

    fun getPageByCursor(cursor: Long): Single<List<LocalConversation>>

    fun fetchByParticipants(type: String, id: String, participants: String): Single<Conversation>

    fun fetchInfo(type: String, id: String): Single<ConversationInfo>

    /**
     * Pages MutableUiConversation rows, whereas observeUsers below pages UiCmConversation rows.
     */
    fun observeUiConversations(): PagedResource<MutableUiConversation>

    /**
     * UiCmConversation counterpart, the element type ConversationPagedSource loads.
     */
    fun observeUsers(): PagedResource<UiCmConversation>

}
