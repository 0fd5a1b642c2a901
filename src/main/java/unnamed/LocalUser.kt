package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorvalin.freshcaller.backend.model.Users

/**
 * Room table "LocalUser"; id is the primary key, so a second row with the same id replaces or is
 * skipped depending on the DAO's conflict strategy.
 */
@Entity(tableName = "LocalUser")
data class LocalUser(
    @PrimaryKey
    @JvmField val id: String,
    @JvmField val name: String?,
    @JvmField val role: String?,
    @JvmField val email: String?,
    @JvmField val isDeactivated: Boolean?,
    @JvmField val isAdmin: Boolean?,
    @JvmField val orgName: String?,
    @JvmField val avatarBgColor: String?,
    @JvmField val key: String?,
    @JvmField val isCurrentUser: Boolean?,
    @JvmField val isDeleted: Boolean = false
) {
    companion object {
        /**
         * Placeholder holding only the id: every other field is null and isDeleted is false.
         */
        fun fromUid(uId: String) = LocalUser(
            id = uId,
            name = null,
            role = null,
            email = null,
            isDeactivated = null,
            isAdmin = null,
            orgName = null,
            avatarBgColor = null,
            key = null,
            isCurrentUser = null
        )

        fun fromRemoteUser(remoteUser: Users): LocalUser {
            return LocalUser(
                id = remoteUser.uid,
                // Without a name, the capitalized local part of the e-mail is used
                name = remoteUser.name ?: remoteUser.email?.substringBefore("@").orEmpty().capitalize(),
                role = remoteUser.role ?: "",
                email = remoteUser.email ?: "",
                isAdmin = remoteUser.admin == true,
                orgName = remoteUser.orgname ?: "",
                isDeactivated = remoteUser.is_deactivated == true,
                avatarBgColor = remoteUser.avatar_bgcolor,
                key =  remoteUser.atMentionKey ?: "",
                isCurrentUser = false
            )
        }
    }
}
