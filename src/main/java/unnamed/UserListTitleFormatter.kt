/*
 * Builds a conversation title from a list of users, turning each user into a display name first.
 * For type 3, the visible names are joined with ", ". Other types take the first name that is not
 * the "me" string, falling back to the deleted-user string. The result comes back as an
 * already-completed Single.
 */
package unnamed

import android.app.Application
import io.reactivex.Single
class UserListTitleFormatter(private val application: Application) {


    data class CreateTitleForUserListRequest(val usersList: List<LocalUser>,
                                             val conversationType: Long)


    fun createTitle(request: CreateTitleForUserListRequest): Single<String> {

        /**
         * Names are built raw only when the conversation type is 2.
         */
        val list = request.usersList.map { localUser ->
            DisplayNameUtils.buildDisplayName(application, localUser.name, localUser.isDeleted == true, localUser.isCurrentUser == true, isRawName = request.conversationType == 2L)
        }

        val groupTitle = StringBuilder()
        /**
         * Blank names and names equal to the deleted-user string are skipped. Example: ["Ana",
         * deleted, "Bo"] gives "Ana, Bo".
         */
        list.forEach { s ->
            if (s != application.getString(R.string.deleted_user) && !s.isNullOrBlank()) {
                if (groupTitle.isNotEmpty()) {
                    groupTitle.append(", ")
                }
                groupTitle.append(s)
            }

        }

        // First name that is not the current user's
        val mainConversation = list.firstOrNull { it != application.getString(R.string.me) }



        if( request.conversationType == 3L)
            return Single.just(groupTitle.toString())
        else
            return Single.just(mainConversation ?: application.getString(R.string.deleted_user))


    }

}
