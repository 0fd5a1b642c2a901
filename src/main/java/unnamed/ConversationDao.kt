/*
 * Declares data access for stored LocalConversation rows. Writes and deletes are plain calls,
 * one-shot reads return Single, live views return Flowable, and two Paging DataSource factories
 * feed paged UI lists.
 */
package unnamed

import androidx.paging.DataSource
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
interface ConversationDao {

    /**
     * Write and delete methods return no Rx type, so they run on whichever thread calls them.
     */
    fun insertAll(conversations: List<LocalConversation>)

    fun insert(conversation: LocalConversation)

    fun updateAll(conversations: List<LocalConversation>)

    fun deleteByIds(ids:List<String>)

    fun deleteByPage(pageNo: Long)

    fun deleteOldNonTypeOnePages(pageNo: Long): Int

    fun countAfter(cursor: Long): Int

    fun observeAll(): Flowable<List<LocalConversation>>

    fun getByIds(ids:List<String>): Single<List<LocalConversation>>

    fun observeConversation(id: String): Flowable<LocalConversation>

    fun getAll(): Single<List<LocalConversation>>

    fun getAllIds(): Single<List<String>>

    fun getActive(): Single<List<LocalConversation>>

    fun getConversationsAfter(cursor: Long): Single<List<LocalConversation>>

    fun getLastSyncTime(id: String): Single<Long>

    fun updateSyncState(id: String, time: Long): Completable

    fun getUnreadCount(id: String): Single<Int>

    fun getPage(cursor: Long): Single<List<LocalConversation>>

    fun observeByUser(id: String): Flowable<List<LocalConversation>>

    /**
     * Paging factory keyed by Int positions that yields UiCmConversation rows.
     */
    fun getUserDataSource(): DataSource.Factory<Int, UiCmConversation>

    fun observeUsers(): Flowable<List<UiCmConversation>>

    /**
     * MutableUiConversation counterpart of getUserDataSource.
     */
    fun getUiDataSource(): DataSource.Factory<Int, MutableUiConversation>

}
