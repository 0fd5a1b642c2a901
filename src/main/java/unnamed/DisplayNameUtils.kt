/*
 * Picks the name shown for a user: the deleted-user string takes precedence over the current-user
 * label, which takes precedence over the given name.
 */
package unnamed

import android.app.Application

object DisplayNameUtils {

    fun buildDisplayName(
        application: Application,
        name: String?,
        isDeleted: Boolean,
        isCurrentUser: Boolean = false,
        currentUserUiName: String = application.getString(R.string.me),
        isRawName: Boolean = false
    ): String {
        return when {
            isDeleted -> application.getString(R.string.deleted_user)
            isCurrentUser -> currentUserUiName
            else -> {
                // A null name becomes empty; unless isRawName is set, only the text before the
                // first space is kept, and a name with no space is kept whole.
                val rawName = name ?: ""
                if (isRawName) {
                    rawName
                } else {
                    rawName.substringBefore(" ")
                }
            }
        }
    }

}
