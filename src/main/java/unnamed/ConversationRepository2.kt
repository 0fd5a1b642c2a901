/*
 * Connects a local conversation database with a remote conversation API, and gives the UI paged
 * lists and reactive streams of conversations. Each paged list pairs a DAO DataSource.Factory,
 * mapped through display formatting, with a boundary callback taken from an injected Provider. The
 * contextual callback is kept in a field so the reset methods can rewind its page counters later.
 * Remote pages pass into fetchPage. It compares them with the stored rows and writes inserts,
 * updates, users and membership links in one transaction, then recomputes titles for rows without
 * a context id. Most other members forward directly to the DAO or the remote API.
 */
package unnamed

import android.app.Application
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.dorvalin.freshconnect.backend.model.Conversation
import com.dorvalin.freshconnect.backend.model.ConversationInfo
import com.dorvalin.freshconnect.backend.model.ConversationJoinInfo
import com.dorvalin.freshconnect.db.FreshconnectDb
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Provider

class ConversationRepository2(
    private val application: Application,
    private val freshconnectDb: FreshconnectDb,
    private val conversationDao: ConversationDao,
    private val userDao: UserDao,
    private val usersRepository: UsersRepository,
    private val conversationUsersDao: ConversationMetaRepository,
    private val remoteConversationDataSource: ConversationApi,
    private val contextualCallbackProvider: Provider<ConversationPagedSource>,
    private val directCallbackProvider: Provider<UiConversationPagedSource>,
    private val emojiClient: EmojiConverter,
    private val schedulerProvider: SchedulerProvider
) : ConversationRepository {

    /**
     * Holds the callback created by the most recent observeUsers call, and is null before the
     * first one. Each observeUsers call replaces it. resetContextualConversations and deleteAll
     * read it, and deleteAll also uses it as its lock.
     */
    private var contextualCallback: ConversationPagedSource? = null

    override fun observeUsers(): PagedResource<UiCmConversation> {
        // A new callback is taken from the provider on each call. It subscribes to its load queue
        // before the paged list gets it, and it is stored so the reset methods can reach this same
        // instance.
        val boundaryCallback = contextualCallbackProvider.get().apply {
            subscribeToLoadQueue()
            contextualCallback = this
        }
        // Each row the factory loads goes through formatConversation, which returns a new
        // UiCmConversation with the display name, formatted time and converted body.
        val factory = conversationDao.getUserDataSource().map { formatConversation(it) }
        return createPagedLiveData(boundaryCallback, factory)
    }

    override fun observeUiConversations(): PagedResource<MutableUiConversation> {
        // Unlike observeUsers, this callback is not stored in a field, so
        // resetContextualConversations and deleteAll cannot reach it.
        val boundaryCallback = directCallbackProvider.get().apply {
            subscribeToLoadQueue()
        }
        // formatUiConversation changes the loaded row in place and also asks usersRepository for
        // member names once per row.
        val factory = conversationDao.getUiDataSource().map { formatUiConversation(it) }
        return createPagedLiveData(boundaryCallback, factory)
    }

    /**
     * distinctUntilChanged drops a DAO emission equal to the one before it, so an unchanged list
     * is not formatted again.
     */
    override fun observeConversationInfos(): Flowable<List<UiCmConversation>> =
        conversationDao.observeUsers()
            .distinctUntilChanged()
            .map { list -> list.map { formatConversation(it) } }

    override fun resetContextualConversations(): Completable =
        Completable.fromAction {
            // When observeUsers has not run yet, the counters are set on an instance taken from
            // the provider instead.
            val boundaryCallback = contextualCallback ?: contextualCallbackProvider.get()
            // The position is set on the callback attached to the paged list: page 1, with the end
            // page at Long.MAX_VALUE.
            boundaryCallback.currentPage = 1L
            boundaryCallback.endPage = Long.MAX_VALUE
            // The counters are rewound first, and then the page 1 rows are deleted inside a
            // transaction.
            freshconnectDb.runInTransaction { conversationDao.deleteByPage(1L) }
        }

    /**
     * Drops the stored contextual pages after the first (pinned rows stay) and lets the paged list
     * sync from page 2 again. The position is reset after the rows are dropped, under the paged
     * list's lock, so a page answer recorded meanwhile cannot outlive its rows.
     */
    override fun deleteAll(): Completable =
        Completable.fromAction {
            // When no callback exists yet, the repository itself is the monitor, and the safe
            // calls below skip both assignments.
            synchronized(contextualCallback ?: this) {
                conversationDao.countAfter(1L)
                contextualCallback?.currentPage = 1L
                contextualCallback?.endPage = Long.MAX_VALUE
            }
        }

    /**
     * Unlike the two reset methods above, this runs without an explicit transaction and leaves the
     * callback counters as they are.
     */
    override fun deleteAllUnfiltered(): Completable =
        Completable.fromAction { conversationDao.deleteOldNonTypeOnePages(1L) }

    override fun getUnreadCount(id: String) = conversationDao.getUnreadCount(id)

    /**
     * Builds both paged views. The same object is the list's boundary callback and the source of
     * its network and refresh state, so the state the UI sees belongs to the callback that does
     * the loading.
     */
    private fun <T : PositionedItem> createPagedLiveData(
        dataSource: PagedListDataSource<T>,
        factory: DataSource.Factory<Int, T>
    ): PagedResource<T> {

        // Pages hold 15 rows and the first load asks for 30. Prefetch starts 45 rows (three pages)
        // before the end. With placeholders off, the list size equals the number of rows loaded.
        val config = PagedList.Config.Builder().apply {
            setEnablePlaceholders(false)
            setPrefetchDistance(45)
            setPageSize(15)
            setInitialLoadSizeHint(30)
        }.build()

        // The boundary callback is called when the paged list reaches the end of the local rows,
        // and that call is how more remote pages are requested.
        val data = LivePagedListBuilder(factory, config).apply {
            setBoundaryCallback(dataSource)
        }.build()

        // Calling refresh throws IllegalStateException from error(). Retry goes through
        // RetryHelper with this callback.
        return PagedResource(
            data,
            dataSource.networkState,
            dataSource.refreshState,
            { error("Not implemented, use DropUseCase to refresh content") },
            { RetryableDataSource.RetryHelper.retryPrevious(dataSource) }
        )
    }

    /**
     * Returns a new object and leaves its argument unchanged. Only the name, time and body change.
     * Every other field is copied in constructor order, so a field added to UiCmConversation also
     * needs adding to the positional arguments here.
     */
    private fun formatConversation(conversationItem: UiCmConversation): UiCmConversation {

        val finalName = DisplayNameUtils.buildDisplayName(application, conversationItem.name, conversationItem.senderIsDeletedUser)

        // If formatting the date fails, the error is logged and an empty string is used, so one
        // bad timestamp does not fail the whole page load.
        val finalTime = try {
            DateTimeUtils.formatMessageDate(application, conversationItem.lastActiveTime)
        } catch (e: Exception) {
            Logger.e(e, "Exception parsing time for conversation : ${conversationItem.id} time:${conversationItem.lastActiveTime}")
            ""
        }

        val finalBody = emojiClient.toUnicode(conversationItem.body)

        return UiCmConversation(
            conversationItem.pageNo,
            conversationItem.id,
            finalBody,
            conversationItem.title,
            finalTime,
            conversationItem.unreadCount,
            conversationItem.conversationType,
            finalName,
            conversationItem.email,
            conversationItem.senderIsDeletedUser,
            conversationItem.muted,
            conversationItem.contextId,
            conversationItem.type,
            conversationItem.isPinned
        )
    }

    /**
     * Changes the given object in place and returns it. Member display names come from
     * usersRepository by conversation id, and otherName is the first of them that differs from the
     * R.string.me text.
     */
    private fun formatUiConversation(uiConversation: MutableUiConversation): MutableUiConversation {

        // isCurrentUser == true turns a null flag into false before it is passed to
        // buildDisplayName.
        val names = usersRepository.getUsersByName(uiConversation.id)
                .map { name ->
                    DisplayNameUtils.buildDisplayName(
                            application,
                            name.name,
                            name.isDeleted,
                            name.isCurrentUser == true
                    )
                }

        val otherName = names.find { it != application.getString(R.string.me) }

        // A non-blank stored title wins. Otherwise type 3 joins the member names, and any other
        // type uses otherName, or the deleted-user text when every name is the me text or there
        // are none.
        val finalTitle = when {
            uiConversation.title.isNotBlank() -> emojiClient.toUnicode(uiConversation.title)
            else -> if (uiConversation.conversationType == 3L) {
                // Joins the names, skipping deleted users and blank entries
                val joinedString = StringBuilder()
                // Example: names [Ann, Bob, Deleted] give "Ann, " then "Ann, Bob, ". The deleted
                // name is skipped and removeSuffix leaves "Ann, Bob". An empty names list gives
                // "".
                names.forEachIndexed { index, string ->
                    if (string != application.getString(R.string.deleted_user) && string.isNotBlank()) {
                        if (index != names.lastIndex) {
                            joinedString.append("$string, ")
                        } else {
                            joinedString.append(string)
                        }
                    }
                }
                joinedString.toString().removeSuffix(", ")
            } else {
                otherName ?: application.getString(R.string.deleted_user)
            }
        }

        uiConversation.title = finalTitle

        // The formatted text replaces the raw time on the same object, so this field no longer
        // holds the value that was parsed.
        uiConversation.lastActiveTime = try {
            DateTimeUtils.formatMessageDate(application, uiConversation.lastActiveTime)
        } catch (e: Exception) {
            Logger.e(e, "Exception parsing time for conversation : ${uiConversation.id}")
            ""
        }

        uiConversation.body = emojiClient.toUnicode(uiConversation.body)

        uiConversation.name = DisplayNameUtils.buildDisplayName(application, uiConversation.name, uiConversation.senderIsDeletedUser)

        // members holds the display names in repository order, including the me entry.
        uiConversation.members = names

        return uiConversation
    }

    override fun getConversationPage(
        page: Long
    ): Single<List<LocalConversation>> {
        // The Long page is narrowed with toInt for the request. The result is stored through
        // fetchPage with deletion enabled as a CM page, and only page 3 triggers the extra refresh
        // below.
        return remoteConversationDataSource.fetchConversations(page.toInt())
            .flatMap { list ->
                fetchPage(page, list, true, ConversationRepository.ConversationType.CM_CONVERSATIONS)
            }
            .flatMap { remoteConversations ->
                if (page == 3L) {
                    // Re-fetches the stored conversations from the remote source and saves them as pinned
                    conversationDao.getAll()
                        .flatMap { localConversations ->
                            if (localConversations.isNotEmpty()) {
                                // The stored ids are joined with commas and sent in one request
                                // for the refreshed copies.
                                val localConversationsIds = localConversations.map { conversation -> conversation.id }
                                // The refresh request is subscribed on the io scheduler, whatever
                                // thread the outer chain runs on.
                                remoteConversationDataSource.fetchConversationsOfUser(localConversationsIds.joinToString(","))
                                    .subscribeOn(schedulerProvider.io())
                                    .map { conversations ->
                                        conversations.map { conversation ->
                                            val originalConversation = localConversations[localConversationsIds.indexOf(conversation.id)]
                                            // Each returned conversation keeps the page number of
                                            // its stored row, found by id position. This needs
                                            // every returned id to be among the stored ids;
                                            // otherwise indexOf gives -1 and the list access
                                            // throws, which fails the Single.
                                            LocalConversation.fromConversation(originalConversation.pageNo, conversation).copy(isPinned = true)
                                        }
                                    }
                                    .flatMapCompletable { localConversations ->
                                        updateConversations(localConversations)
                                    }
                                    .toSingleDefault(remoteConversations)
                            } else {
                                // With no stored rows there is nothing to refresh, and the page
                                // result passes through unchanged.
                                Single.just(remoteConversations)
                            }
                        }
                } else {
                    Single.just(remoteConversations)
                }
            }
    }

    override fun getPageByCursor(nextOffset: Long): Single<List<LocalConversation>> {
        // The offset is sent to the API as an Int and is also used as the page number stored on
        // each row. The DM type means only rows on exactly this page are compared for deletion.
        return remoteConversationDataSource.fetchMyConversations(nextOffset.toInt())
            .flatMap { list ->
                fetchPage(nextOffset, list, true, ConversationRepository.ConversationType.DM_CONVERSATIONS)
            }
    }

    /**
     * Every active row except those on page 1 is deleted in one transaction.
     */
    override fun clearCache(): Completable {
        // Every active row is read and the filtering is done in memory. An empty result still runs
        // a transaction with an empty id list.
        return conversationDao.getActive()
            .map { conversations ->
                conversations
                    .filter { conversation -> conversation.pageNo != 1L }
            }
            .flatMapCompletable { conversations ->
                Completable.fromAction { freshconnectDb.runInTransaction { conversationDao.deleteByIds(conversations.map { it.id }) } }
            }
    }

    override fun getConversationById(conversationId: String): Single<Conversation> =
        remoteConversationDataSource.fetchConversation(conversationId)

    override fun createInvite(conversationId: String, title: String): Single<String> =
        remoteConversationDataSource.fetchConversationToken(conversationId, title)

    /**
     * Takes the first emission only. If the stream completes without emitting, the Single fails
     * with NoSuchElementException.
     */
    override fun getLocalConversation(id: String): Single<LocalConversation> =
        conversationDao.observeConversation(id).firstOrError()

    override fun observeConversation(id: String): Flowable<LocalConversation> =
        conversationDao.observeConversation(id)

    override fun insert(localConversation: LocalConversation) =
        Completable.fromAction { conversationDao.insert(localConversation) }

    override fun updateLastSync(conversationId: String, newLastSyncTime: Long): Completable =
        conversationDao.updateSyncState(conversationId, newLastSyncTime)

    override fun getLastSyncTime(conversationId: String): Single<Long> =
        conversationDao.getLastSyncTime(conversationId)

    override fun insertUsers(conversationUsers: List<ConversationUsers>): Completable =
        Completable.fromAction { conversationUsersDao.saveUsers(conversationUsers) }

    /**
     * If reading the existing member ids fails, the list is treated as empty, so every known
     * incoming user counts as new.
     */
    override fun updateUsers(conversationId: String, conversationUsers: List<ConversationUsers>): Completable =
        conversationUsersDao.getUserIdsFor(conversationId)
            .onErrorReturn { emptyList() }
            .flatMapCompletable { oldConversationUserIds ->
                usersRepository.getUserIds()
                    .flatMapCompletable { allUserIds ->
                        val newConversationsUsers = mutableListOf<ConversationUsers>()
                        // Starts from all old ids and removes each incoming id that lands in the
                        // else branch. Example: old [a, b] and incoming [b, c] with c known give
                        // new [c] and leftover [a]. An unknown incoming d also lands in the else
                        // branch, but removing it changes nothing and it is not saved.
                        val usersIdsToDelete = oldConversationUserIds.toMutableList()

                        conversationUsers.forEach { user ->
                            if (!oldConversationUserIds.contains(user.userId) && allUserIds.contains(user.userId)) {
                                newConversationsUsers.add(user)
                            } else {
                                usersIdsToDelete.remove(user.userId)
                            }
                        }

                        Completable.fromAction {
                            // The new member rows and the leftover ids are written together in one
                            // transaction, with the leftovers passed to saveUserIds under the
                            // conversation id.
                            freshconnectDb.runInTransaction {
                                conversationUsersDao.saveUsers(newConversationsUsers)
                                conversationUsersDao.saveUserIds(conversationId, usersIdsToDelete)
                            }
                        }
                    }
            }

    /**
     * Works in stages: read the stored rows, compute the differences, write them in one
     * transaction, then retitle rows that have a blank contextId. The emitted list holds the
     * remote rows in remote order.
     */
    override fun fetchPage(
        page: Long,
        remoteConversations: List<Conversation>,
        shouldUpdateCurrent: Boolean,
        saveConversationType: ConversationRepository.ConversationType
    ): Single<List<LocalConversation>> {
        val saveConversations =
            Single.just(remoteConversations)
                .flatMap { remoteConversationList ->
                    when (saveConversationType) {
                        // The CM type compares the page against the rows
                        // getConversationsAfter(page) returns, and the DM type against
                        // getPage(page) alone. This choice decides which stored rows can be
                        // deleted.
                        ConversationRepository.ConversationType.CM_CONVERSATIONS ->
                            conversationDao.getConversationsAfter(page)
                        ConversationRepository.ConversationType.DM_CONVERSATIONS ->
                            conversationDao.getPage(page)
                    }.flatMap { currentConversations ->
                        conversationDao.getAllIds()
                            .flatMap { pinnedConversationIds ->
                                val conversationsToUpdate = ArrayList<LocalConversation>()
                                // Any remote conversation whose id appears in the getAllIds result
                                // is marked isPinned before it is sorted.
                                val conversationsToInsert = ArrayList<LocalConversation>()
                                val conversationIdsToDelete = ArrayList<String>()
                                val conversationUsers = ArrayList<ConversationUsers>()
                                // Keying by user id removes duplicate users across all
                                // conversations on the page and keeps the order they were first
                                // seen.
                                val newUsersMap = LinkedHashMap<String, LocalUser>()
                                val remoteIds = remoteConversationList.map { it.id }
                                val remoteConversationListTemp = ArrayList<LocalConversation>()
                                // Holds the stored rows that are still remote, so the loop below
                                // can decide between update and insert.
                                val currentConversationListTemp = LinkedHashMap<String, LocalConversation>()

                                currentConversations.forEach {
                                    // Example: stored [a, b] and remote [b, c] give delete [a],
                                    // update [b] and insert [c].
                                    if (remoteIds.contains(it.id).not()) {
                                        conversationIdsToDelete.add(it.id)
                                    } else {
                                        currentConversationListTemp[it.id] = it
                                    }
                                }

                                remoteConversationList.forEach { newConversation ->
                                    val oldConversation = LocalConversation.fromConversation(page, newConversation)
                                    val conversation = if (pinnedConversationIds.contains(oldConversation.id)) {
                                        oldConversation.copy(isPinned = true)
                                    } else oldConversation

                                    remoteConversationListTemp.add(conversation)

                                    // Null or blank member ids are skipped. A member listed twice
                                    // gives two ConversationUsers entries but only one user.
                                    newConversation.membersIdlist
                                        .filter { it.isNullOrBlank().not() }
                                        .forEach { userId ->
                                            newUsersMap[userId] = LocalUser.fromUid(userId)
                                            conversationUsers.add(ConversationUsers(conversationId = newConversation.id, userId = userId))
                                        }

                                    // The latest sender is added as a user only, not as a member
                                    // of the conversation.
                                    newConversation.latest_Message_by?.let {
                                        newUsersMap[it] = LocalUser.fromUid(it)
                                    }

                                    if (currentConversationListTemp.containsKey(conversation.id))
                                        conversationsToUpdate.add(conversation)
                                    else
                                        conversationsToInsert.add(conversation)
                                }

                                val newUsers = newUsersMap.values.toList()

                                Single.just(
                                    SaveConversation(
                                        conversationsNeedToInsert = conversationsToInsert,
                                        conversationsNeedToUpdate = conversationsToUpdate,
                                        conversationIdsNeedToDelete = conversationIdsToDelete,
                                        conversationUsers = conversationUsers,
                                        newUsers = newUsers,
                                        remoteConversationIds = remoteIds,
                                        remoteLocalConversations = remoteConversationListTemp
                                    )
                                )
                            }
                    }
                }
                .flatMap { saveConversations ->
                    Completable.fromAction {
                        // Order inside the transaction: rows, then users, then membership links
                        // for every remote id are cleared and written again, then deletions.
                        freshconnectDb.runInTransaction {

                            conversationDao.insertAll(saveConversations.conversationsNeedToInsert)
                            conversationDao.updateAll(saveConversations.conversationsNeedToUpdate)

                            userDao.insertAll(saveConversations.newUsers)

                            // Clearing the links of every remote conversation before saving means
                            // a member no longer listed remotely loses its link.
                            conversationUsersDao.deleteUserIds(saveConversations.remoteConversationIds)
                            conversationUsersDao.saveUsers(saveConversations.conversationUsers)

                            if (shouldUpdateCurrent) {
                                // When shouldUpdateCurrent is false, stored rows missing from the
                                // remote page stay in place.
                                conversationDao.deleteByIds(saveConversations.conversationIdsNeedToDelete)
                            }
                        }
                    }
                        .andThen(Single.just(saveConversations.remoteLocalConversations))
                }
                .flatMap { conversationList ->
                    Observable.fromIterable(conversationList)
                        .flatMapCompletable { conversation ->
                            if (conversation.contextId.isBlank()) {
                                // This runs after the transaction has committed, so getUsersByName
                                // sees the links just written. It uses the same naming rules as
                                // formatUiConversation except that a stored title is ignored.
                                val names = usersRepository.getUsersByName(conversation.id)
                                    .map { name ->
                                        DisplayNameUtils.buildDisplayName(
                                            application,
                                            name.name,
                                            name.isDeleted,
                                            name.isCurrentUser == true
                                        )
                                    }

                                val otherName = names.find { it != application.getString(R.string.me) }

                                val finalTitle = if (conversation.conversationType == 3L) {
                                    // Joins the names, skipping deleted users and blank entries
                                    val joinedString = StringBuilder()
                                    names.forEachIndexed { index, string ->
                                        if (string != application.getString(R.string.deleted_user) && string.isNotBlank()) {
                                            if (index != names.lastIndex) {
                                                joinedString.append("$string, ")
                                            } else {
                                                joinedString.append(string)
                                            }
                                        }
                                    }
                                    joinedString.toString().removeSuffix(", ")
                                } else {
                                    otherName ?: application.getString(R.string.deleted_user)
                                }
                                // Each retitled conversation is written again with its own update,
                                // outside the page transaction.
                                Completable.fromAction { conversationDao.updateAll(listOf(conversation.copy(uiTitle = finalTitle))) }
                            } else {
                                // Rows with a non-blank contextId keep the title they came with.
                                Completable.complete()
                            }
                        }
                        .toSingleDefault(conversationList)
                }.doOnError { Logger.w(it, "Saving conversation failed") }

        // An empty remote list still runs the chain, so the stored rows of that page are deleted.
        return saveConversations
    }

    override fun findConversation(userIds: String, conversationType: String) =
        remoteConversationDataSource.fetchConversationByChannel(userIds, conversationType)

    override fun fetchConversation(conversationId: String, currentUserId: String, userIdToAdd: String) =
        remoteConversationDataSource.updateConversation(conversationId, currentUserId, userIdToAdd)

    override fun createConversation(userIds: String, conversationType: String, conversationTitle: String) =
        remoteConversationDataSource.createConversation(userIds, conversationType, conversationTitle)

    /**
     * Carries the computed changes from the read stage to the write stage.
     * remoteLocalConversations keeps remote order with pinned flags applied, and fetchPage emits
     * that list.
     */
    private data class SaveConversation(
        val conversationsNeedToInsert: List<LocalConversation>,
        val conversationsNeedToUpdate: List<LocalConversation>,
        val conversationIdsNeedToDelete: List<String>,
        val conversationUsers: List<ConversationUsers>,
        val newUsers: List<LocalUser>,
        val remoteConversationIds: List<String>,
        val remoteLocalConversations: List<LocalConversation>
    )

    override fun fetchInfo(conversationId: String, code: String): Single<ConversationInfo> =
        remoteConversationDataSource.fetchConversationInfo(conversationId, code)

    override fun fetchByParticipants(
        conversationId: String,
        code: String,
        memberId: String
    ): Single<Conversation> =
        remoteConversationDataSource.updateConversationTitle(conversationId, code, memberId)

    override fun joinConversation(
        conversationId: String,
        conversationType: ConversationApi.ConversationType
    ): Single<ConversationJoinInfo> =
        remoteConversationDataSource.joinConversation(conversationId, conversationType)

    override fun leaveConversation(conversationId: String, currentUserId: String): Completable =
        remoteConversationDataSource.leaveConversation(conversationId, currentUserId)

    /**
     * value is sent to the API as the muted flag of the conversation.
     */
    override fun setArchived(conversationId: String, value: Boolean): Completable =
        remoteConversationDataSource.setConversationMuted(conversationId, value)

    override fun getConversationsByIds(ids: List<String>): Single<List<LocalConversation>> =
        conversationDao.getByIds(ids)

    /**
     * One transaction for the whole list. The page 3 refresh in getConversationPage also writes
     * its pinned copies through here.
     */
    override fun updateConversations(localConversations: List<LocalConversation>) =
        Completable.fromAction {
            freshconnectDb.runInTransaction {
                conversationDao.updateAll(localConversations)
            }
        }

    override fun observeAllConversations(): Flowable<List<LocalConversation>> =
        conversationDao.observeAll()

    /**
     * query is passed to observeByUser as it is, and each change emits a new list.
     */
    override fun observeConversations(query: String): Flowable<List<LocalConversation>> =
        conversationDao.observeByUser(query)
}
