package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface UserDao {
    /**
     * REPLACE deletes any existing row with the same id, then inserts this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(user: LocalUser)

    /**
     * IGNORE skips rows whose id already exists without raising an error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAll(users: List<LocalUser>)

    @Update
    abstract fun update(user: LocalUser)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateAll(users: List<LocalUser>)

    @Query("DELETE FROM users")
    abstract fun deleteAll()

    /**
     * Delete and insert run in one transaction, so observers never see the empty table in between,
     * and a failure rolls back both.
     */
    @Transaction
    open fun replaceAll(users: List<LocalUser>) {
        deleteAll()
        // The table is empty here, so IGNORE only drops repeated ids within the list; the first
        // one wins.
        insertAll(users)
    }

    @Query("SELECT * FROM users ORDER BY name COLLATE NOCASE ASC")
    abstract fun getAllUsers(): dlb<List<LocalUser>>

    @Query("SELECT COUNT(*) FROM users WHERE id in (:groupId)")
    abstract fun countUsersByOrg(groupId: String): dlb<Int>

    @Query("UPDATE users SET role = :role WHERE id IN (:userId)")
    abstract fun updateUserRoles(role: String, userId: List<String>)

    @Query("SELECT COUNT(*) FROM users")
    abstract fun countAll(): dlb<Int>

    /**
     * In SQL a NULL role fails "role != 'guest'", so users with a null role are left out too. The
     * same applies to the queries below.
     */
    @Query("SELECT id FROM users WHERE role != 'guest'")
    abstract fun getAllUserIds(): dlb<List<String>>

    @Query("SELECT * FROM users WHERE role != 'guest' ORDER BY name COLLATE NOCASE ASC")
    abstract fun observeAllUsers(): dkm<List<LocalUser>>

    @Query("SELECT * FROM users WHERE id IN (:ids)")
    abstract fun getUsersByIds(ids: List<String>): dlb<List<LocalUser>>

    /**
     * A substring match, so '%' or '_' in name act as wildcards. NULL names never match, and only
     * this query filters out deleted users.
     */
    @Query("SELECT * FROM users WHERE name LIKE '%' || :name || '%' COLLATE NOCASE AND isDeleted = 0 AND role != 'guest' ORDER BY name COLLATE NOCASE ASC")
    abstract fun observeUsersByName(name: String): dkm<List<LocalUser>>?

    @Query("SELECT * FROM users WHERE (orgname IN (:orgId)) ORDER BY name COLLATE NOCASE ASC")
    abstract fun observeUsersByOrg(orgId: String): dkm<List<LocalUser>>?

    @Query("SELECT * from users WHERE id = :id")
    abstract fun getUserById(id: String): dlb<LocalUser>?

    @Query("SELECT isAdmin from users WHERE id = :id")
    abstract fun isUserAdmin(id: String): dlb<Boolean>

    /**
     * Counts users linked to the group through the user_groups table.
     */
    @Query("SELECT COUNT(id) FROM users WHERE id in (select user_id from user_groups where group_id in (:conversationId))")
    abstract fun countUsersInGroup(conversationId: String): dlb<Int>

    @Query("SELECT * from users WHERE role = :role")
    abstract fun observeUsersByRole(role: String): dkm<List<LocalUser>>?

    @Query("SELECT * from users WHERE id IN (SELECT user_id from user_groups WHERE group_id = :groupId)")
    abstract fun getUsersByGroup(groupId: String): List<LocalUser>

    /**
     * Returns at most one row; fromRemoteUser always stores isCurrentUser as false.
     */
    @Query("SELECT * from users WHERE isCurrentUser = 1 LIMIT 1")
    abstract fun getCurrentUser(): dkm<LocalUser>?
}
