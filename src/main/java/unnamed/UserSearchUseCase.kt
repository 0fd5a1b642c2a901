package unnamed

import android.app.Application
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import androidx.core.content.ContextCompat
import io.reactivex.functions.Function

class UserSearchUseCase(val usersRepository: MentionApi, private val application: Application) {

    /**
     * The colour is resolved once, when the use case is built.
     */
    private val mentionHighlightColor = ContextCompat.getColor(application, RColor.color.mention_highlight_color)
    private val highlightSpan = BackgroundColorSpan(mentionHighlightColor)

    data class UserForSearchQueryUseCaseRequest(val query:String,val isFromGroup:Boolean)


    /**
     * Wraps each user with their name as a SpannableString; a null name becomes an empty string.
     */
    class UserSearchHighlightMapper(private val request: UserForSearchQueryUseCaseRequest):Function<List<LocalUser>,List<ChooseUser>>{
        override fun apply(users: List<LocalUser>): List<ChooseUser>? {

            val usersList = users.map { localUser ->
                var name = localUser.name ?: ""
                val spannableString = SpannableString(name)
                val firstIndex = localUser.name?.indexOf(request.query, ignoreCase = true)
                ChooseUser(localUser, spannableString)
            }

            return usersList
        }

    }

}
