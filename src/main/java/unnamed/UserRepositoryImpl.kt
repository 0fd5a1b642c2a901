/*
 * Implements MentionApi over UserDao and the database: reads hand back the DAO's Single and
 * Flowable streams as they are, and writes are deferred in Completable.fromAction so nothing
 * touches the database until subscription, on whatever scheduler the caller picks. Two calls go to
 * the network instead: fetchUsers and fetchUserFields build Singles whose subscribe step asks
 * Fcgoclient for bytes and settles the emitter through the shared decoding and error handlers. The
 * bulk list writes run inside freshconnectDb.runInTransaction so each list is applied as one unit.
 */
package unnamed

import com.dorvalin.freshcaller.backend.model.UserFieldEntry
import com.dorvalin.freshcaller.backend.model.Users
import com.dorvalin.freshcaller.backend.model.UsersList
import com.dorvalin.freshconnect.db.FreshconnectDb
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function

class UserRepositoryImpl(private val userDao: UserDao,
                         private val freshconnectDb: FreshconnectDb) : MentionApi {
    override fun observeCurrentUser(): Flowable<LocalUser> {
        return userDao.getCurrentUser()
    }

    /**
     * Loads every user and picks the first whose isCurrentUser == true; if none matches, first
     * throws NoSuchElementException and the Single fails with it.
     */
    override val currentUser: Single<LocalUser>
        get() = userDao.getAllUsers().map { users -> users.first { it.isCurrentUser == true } }

    override fun fetchUserFields(): Single<List<UserFieldEntry>> {
        // userFieldEntries maps the UsersList reply to its userList and passes through
        // replay().refCount() before firstOrError, so every caller receives the same Single
        // instance built once at construction.
        return userFieldEntries
    }

    override fun fetchUsers(): Single<Users> {
        // LoggedInUserFetcher keeps no state, so each subscription issues a new
        // loggedInUserDetails call and no result is cached.
        return Single.create<Users>(LoggedInUserFetcher)
    }

    override fun getUserCount(): Single<Int> = userDao.countAll()

    override fun updateLocalUsers(users: List<LocalUser>): Completable {
        // replaceAll runs inside runInTransaction, so the swap is applied as one unit.
        return Completable.fromAction(CompletableAction {freshconnectDb.runInTransaction {userDao.replaceAll(users) } })
    }

    override fun observeAllLocalUsers(): Flowable<List<LocalUser>> {
        return userDao.observeAllUsers()
    }

    override fun observeUsersByConversation(conversationId: String): Flowable<List<LocalUser>> {
        return userDao.observeUsersByConversation(conversationId)
    }

    override fun insertMissingLocalUsers(users: List<LocalUser>): Completable {
        return Completable.fromAction(CompletableAction {freshconnectDb.runInTransaction {userDao.insertAll(users) } })
    }

    override fun saveLocalUsers(users: List<LocalUser>): Completable {
        // New users are inserted and known ones rewritten in one transaction; rows are never
        // deleted, since conversation memberships refer to them.
        return Completable.fromAction(CompletableAction {freshconnectDb.runInTransaction {userDao.insertAll(users)
        userDao.updateAll(users)} })
    }

    override fun getAllLocalUsers(): Single<List<LocalUser>> {
        return userDao.getAllUsers()
    }

    override fun saveLocalUser(user: LocalUser): Completable {
        // Single-row writes run without runInTransaction, unlike the list writes above.
        return Completable.fromAction(CompletableAction {userDao.insert(user) })
    }

    override fun updateLocalUser(user: LocalUser): Completable {
        return Completable.fromAction(CompletableAction{userDao.update(user)})
    }

    override fun observeActiveUsers(conversationId: String): Flowable<List<LocalUser>> {
        return userDao.observeActiveUsers(conversationId)
    }

    override fun getUserIds(): Single<List<String>> {
        return userDao.getAllUserIds()
    }

    override fun hasUser(userId: String): Single<Boolean> {
        return userDao.isUserAdmin(userId)
    }

    override fun observeUsersByName(query: String): Flowable<List<LocalUser>> {
        return userDao.observeUsersByName(query)
    }

    override fun getUsersByName(conversationId: String): List<LocalUser> {
        return userDao.getUsersByGroup(conversationId)
    }

    override fun countUsersById(userId: String): Single<Int> {
        return userDao.countUsersById(userId)
    }

    override fun getUserById(userId: String): Single<LocalUser> {
        return userDao.getUserById(id = userId)
    }

    override fun getUsersByIds(usersIds: List<String>): Single<List<LocalUser>> {
        return userDao.getUsersByIds(usersIds)
    }

    override fun getUnreadCount(conversationId: String): Single<Int> {
        return userDao.countUsersInGroup(conversationId)
    }

    // Shared so that concurrent subscribers trigger a single fetch
    private val userFieldEntries: Single<List<UserFieldEntry>> = Single.create(UsersListFetcher)
            .map(UserListExtractor)
            .toObservable()
            .replay()
            .refCount()
            .firstOrError()

    override fun saveGroupMembers(conversationId: String, userIds: List<String>):Completable {
        // Writes through the conversation users DAO rather than userDao, and without
        // runInTransaction.
        return Completable.fromAction(CompletableAction{freshconnectDb.conversationUsersDao().saveUserIds(conversationId,userIds)})
    }

    /**
     * Stateless singleton: each subscribe builds handlers bound to that subscriber's emitter and
     * starts one client call, whose success or error callback settles it.
     */
    object LoggedInUserFetcher: SingleOnSubscribe<Users> {
        override fun subscribe(emitter: SingleEmitter<Users>) {
            val handler = SingleResponseHandlers.newDecodingHandler(emitter, Users.ADAPTER)
            com.dorvalin.backend.domain.fcgoclient.Fcgoclient.loggedInUserDetails(BytesResponder(handler),
                    ErrorBytesResponder(SingleResponseHandlers.newErrorHandler(emitter)))
        }
    }

    object UsersListFetcher: SingleOnSubscribe<UsersList>{
        override fun subscribe(emitter: SingleEmitter<UsersList>) {
            val handler = SingleResponseHandlers.newDecodingHandler(emitter, UsersList.ADAPTER)
                // Same pattern as LoggedInUserFetcher, decoding a UsersList with its ADAPTER.
                com.dorvalin.backend.domain.fcgoclient.Fcgoclient.users(BytesResponder(handler), ErrorBytesResponder(SingleResponseHandlers.newErrorHandler(emitter)))
        }

    }

    /**
     * Used by userFieldEntries to reduce a UsersList reply to its userList entries.
     */
    object UserListExtractor: Function<UsersList, List<UserFieldEntry>> {
        override fun apply(list:UsersList): MutableList<UserFieldEntry>{
            return list.userList
        }
    }

}
