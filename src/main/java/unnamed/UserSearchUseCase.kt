/*
 * Searches local users and marks the query inside each name. observeData lists all users for a
 * blank query and otherwise queries by name. UserSearchHighlightMapper then turns each list into
 * ChooseUser items with SpannableString names. The highlight colour is read from resources once,
 * when the use case is built.
 */
package unnamed

import android.app.Application
import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle
import io.reactivex.Flowable
import android.text.style.BackgroundColorSpan
import androidx.core.content.ContextCompat
import io.reactivex.functions.Function

class UserSearchUseCase(val usersRepository: MentionApi, private val application: Application) {

    private val mentionHighlightColor = ContextCompat.getColor(application, R.color.mention_highlight_color)
    /**
     * Every mapper shares this span, and each setSpan uses a CharacterStyle.wrap copy so one style
     * can mark many strings.
     */
    private val highlightSpan = BackgroundColorSpan(mentionHighlightColor)

    data class UserForSearchQueryUseCaseRequest(val query:String,val isFromGroup:Boolean)

    /**
     * All users for a blank query, else those whose name contains it, with the match highlighted.
     */
    fun observeData(request: UserForSearchQueryUseCaseRequest): Flowable<List<ChooseUser>> =
        (if (request.query.isBlank()) usersRepository.observeAllLocalUsers() else usersRepository.observeUsersByName(request.query))
            .map(UserSearchHighlightMapper(request, highlightSpan))


    class UserSearchHighlightMapper(private val request: UserForSearchQueryUseCaseRequest, private val highlightSpan: CharacterStyle):Function<List<LocalUser>,List<ChooseUser>>{
        override fun apply(users: List<LocalUser>): List<ChooseUser>? {

            val usersList = users.map { localUser ->
                var name = localUser.name ?: ""
                val spannableString = SpannableString(name)
                // Only the first case-insensitive match is marked. Example: query "an" in "Anna"
                // marks indices 0 to 2, end exclusive.
                val firstIndex = localUser.name?.indexOf(request.query, ignoreCase = true)
                // An empty query would match at index 0 with zero length, so it is skipped.
                if (firstIndex != null && firstIndex >= 0 && request.query.isNotEmpty())
                    spannableString.setSpan(CharacterStyle.wrap(highlightSpan), firstIndex, firstIndex + request.query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ChooseUser(localUser, spannableString)
            }

            return usersList
        }

    }

}
