/*
 * Defines the local user store as reactive operations. Writes return Completable, one-shot lookups
 * return Single, and live queries return Flowable streams that can emit more than once. Users are
 * found by id, by a name query or by conversation id. The current user can be observed or read
 * once. MentionUser carries one user's display data, and MentionList pairs those users with a
 * single flag.
 */
package unnamed

import android.text.SpannableString
import com.dorvalin.freshcaller.backend.model.UserFieldEntry
import com.dorvalin.freshcaller.backend.model.Users
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface MentionApi {
    fun saveLocalUser(user: LocalUser): Completable

    fun saveGroupMembers(conversationId: String, userIds: List<String>): Completable

    fun saveLocalUsers(users: List<LocalUser>): Completable

    fun observeUsersByName(query: String): Flowable<List<LocalUser>>

    fun fetchUserFields(): Single<List<UserFieldEntry>>

    fun updateLocalUser(user: LocalUser): Completable

    fun updateLocalUsers(users: List<LocalUser>): Completable

    fun observeAllLocalUsers(): Flowable<List<LocalUser>>

    fun countUsersById(userId: String): Single<Int>

    fun insertMissingLocalUsers(users: List<LocalUser>): Completable

    fun observeUsersByConversation(conversationId: String): Flowable<List<LocalUser>>

    fun getAllLocalUsers(): Single<List<LocalUser>>

    fun getUserIds(): Single<List<String>>

    fun hasUser(userId: String): Single<Boolean>

    fun getUsersByIds(usersIds: List<String>): Single<List<LocalUser>>

    fun observeActiveUsers(conversationId: String): Flowable<List<LocalUser>>

    fun getUserCount(): Single<Int>

    fun observeCurrentUser(): Flowable<LocalUser>

    /**
     * The stored current user, looked up once; fails when none is stored.
     */
    val currentUser: Single<LocalUser>

    /**
     * Unlike every other method here, this returns its list directly rather than through a
     * reactive type, so the work finishes before the call returns.
     */
    fun getUsersByName(conversationId: String): List<LocalUser>

    fun fetchUsers(): Single<Users>

    fun getUnreadCount(conversationId: String): Single<Int>

    fun getUserById(userId: String): Single<LocalUser>

    /**
     * currentQuery is private but still counts in equals and hashCode, so two entries for the same
     * user built with different queries are not equal.
     */
    data class MentionUser(
        val id: String,
        val name: String,
        val spannableName: SpannableString,
        val spannableKey: SpannableString,
        val role: String,
        val isDeactivated: Boolean,
        val avatarBgColor: String,
        val key: String,
        private val currentQuery: String,
    )

    data class MentionList(
        val users: List<MentionUser>,
        val maxColabReached: Boolean,
    )

    companion object
}

/**
 * The users repository is called by both names.
 */
typealias UsersRepository = MentionApi
