/*
 * Room DAO for the LocalUser table. Single queries read once, while Flowable queries re-emit
 * whenever the table changes. Several member queries find users through the ConversationUsers
 * table by conversation id. Most list queries sort by name case-insensitively, and several leave
 * out guests.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface UserDao {
    /**
     * REPLACE overwrites a stored row with the same id, whereas insertAll's IGNORE keeps the
     * stored row and skips the incoming one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(user: LocalUser)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAll(users: List<LocalUser>)

    /**
     * Rows are matched by primary key; an id that is not stored is not added.
     */
    @Update
    abstract fun update(user: LocalUser)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateAll(users: List<LocalUser>)

    @Query("DELETE FROM LocalUser")
    abstract fun deleteAll()

    /**
     * Delete and insert run in one transaction, so observers see only the final set, and a failed
     * insert rolls back the delete. Since the table is empty first, IGNORE only drops repeated ids
     * within the list: of two entries with id "u1", the first is kept.
     */
    @Transaction
    open fun replaceAll(users: List<LocalUser>) {
        deleteAll()
        insertAll(users)
    }

    @Query("SELECT * FROM LocalUser ORDER BY name COLLATE NOCASE ASC")
    abstract fun getAllUsers(): Single<List<LocalUser>>

    /**
     * This matches a single id, so the result is 0 or 1.
     */
    @Query("SELECT COUNT(*) FROM LocalUser WHERE id in (:userId)")
    abstract fun countUsersById(userId: String): Single<Int>

    @Query("UPDATE LocalUser SET role = :role WHERE id IN (:userId)")
    abstract fun updateUserRoles(role: String, userId: List<String>)

    @Query("SELECT COUNT(*) FROM LocalUser")
    abstract fun countAll(): Single<Int>

    /**
     * role != 'guest' is not true for a NULL role, so users without a role are excluded here and
     * in the other guest filters.
     */
    @Query("SELECT id FROM LocalUser WHERE role != 'guest'")
    abstract fun getAllUserIds(): Single<List<String>>

    @Query("SELECT * FROM LocalUser WHERE role != 'guest' ORDER BY name COLLATE NOCASE ASC")
    abstract fun observeAllUsers(): Flowable<List<LocalUser>>

    @Query("SELECT * FROM LocalUser WHERE id IN (:ids)")
    abstract fun getUsersByIds(ids: List<String>): Single<List<LocalUser>>

    /**
     * This is a substring match: name "an" becomes '%an%' and matches "Dana" in any case. Deleted
     * users and guests are left out.
     */
    @Query("SELECT * FROM LocalUser WHERE name LIKE '%' || :name || '%' COLLATE NOCASE AND isDeleted = 0 AND role != 'guest' ORDER BY name COLLATE NOCASE ASC")
    abstract fun observeUsersByName(name: String): Flowable<List<LocalUser>>

    @Query("SELECT * FROM LocalUser WHERE (orgname IN (:orgId)) ORDER BY name COLLATE NOCASE ASC")
    abstract fun observeUsersByOrg(orgId: String): Flowable<List<LocalUser>>

    @Query("SELECT * from LocalUser WHERE id = :id")
    abstract fun getUserById(id: String): Single<LocalUser>

    @Query("SELECT isAdmin from LocalUser WHERE id = :id")
    abstract fun isUserAdmin(id: String): Single<Boolean>

    /**
     * Counts users linked to the group through the ConversationUsers table.
     */
    @Query("SELECT COUNT(id) FROM LocalUser WHERE id in (select userId from ConversationUsers where conversationId in (:conversationId))")
    abstract fun countUsersInGroup(conversationId: String): Single<Int>

    @Query("SELECT * from LocalUser WHERE role = :role")
    abstract fun observeUsersByRole(role: String): Flowable<List<LocalUser>>

    /**
     * This query is synchronous, unlike the others, so Room rejects it on the main thread unless
     * the database allows main-thread queries.
     */
    @Query("SELECT * from LocalUser WHERE id IN (SELECT userId from ConversationUsers WHERE conversationId = :groupId)")
    abstract fun getUsersByGroup(groupId: String): List<LocalUser>

    /**
     * LIMIT 1 picks a single row even if several are flagged as current.
     */
    @Query("SELECT * from LocalUser WHERE isCurrentUser = 1 LIMIT 1")
    abstract fun getCurrentUser(): Flowable<LocalUser>

    @Query("SELECT * from LocalUser WHERE id IN (SELECT userId from ConversationUsers WHERE conversationId = :conversationId) ORDER BY name COLLATE NOCASE ASC")
    abstract fun observeUsersByConversation(conversationId: String): Flowable<List<LocalUser>>

    /**
     * The conversation's members that are not deleted, for mentions.
     */
    @Query("SELECT * from LocalUser WHERE isDeleted = 0 AND id IN (SELECT userId from ConversationUsers WHERE conversationId = :conversationId) ORDER BY name COLLATE NOCASE ASC")
    abstract fun observeActiveUsers(conversationId: String): Flowable<List<LocalUser>>
}
