package unnamed

import android.text.SpannableString
import com.dorvalin.freshcaller.backend.model.UserFieldEntry
import com.dorvalin.freshcaller.backend.model.Users
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface MentionApi {
    fun insertUser(user: LocalUser): Completable

    fun addUsersToConversation(conversationId: String, userIds: List<String>): Completable

    fun insertUsers(users: List<LocalUser>): Completable

    /**
     * Flowable results may emit more than once, unlike the Single getters.
     */
    fun observeUsersMatching(query: String): Flowable<List<LocalUser>>

    fun getUserFieldEntries(): Single<List<UserFieldEntry>>

    fun updateUser(user: LocalUser): Completable

    fun updateUsers(users: List<LocalUser>): Completable

    fun observeAllUsers(): Flowable<List<LocalUser>>

    fun countUsersMatching(query: String): Single<Int>

    fun deleteUsers(users: List<LocalUser>): Completable

    fun observeConversationMembers(conversationId: String): Flowable<List<LocalUser>>

    fun getAllUsers(): Single<List<LocalUser>>

    fun getUserIds(): Single<List<String>>

    fun isUserPresent(userId: String): Single<Boolean>

    fun getUsersByIds(userIds: List<String>): Single<List<LocalUser>>

    fun observeUsersByName(name: String): Flowable<List<LocalUser>>

    fun getUserCount(): Single<Int>

    fun observeCurrentUser(): Flowable<LocalUser>

    /**
     * Returns a plain list, so the caller blocks until it is produced.
     */
    fun getConversationMembersSync(conversationId: String): List<LocalUser>

    fun fetchUsers(): Single<Users>

    fun countConversationMembers(conversationId: String): Single<Int>

    /**
     * A Single cannot emit null, so a missing user has to arrive as an error.
     */
    fun getUserById(userId: String): Single<LocalUser>

    /**
     * currentQuery is private but still counts in equals, hashCode and toString.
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

    /**
     * An empty companion lets extension functions be attached to MentionApi.
     */
    companion object
}
