/*
 * Builds mention suggestions for a conversation as a Flowable of MentionList. The conversation's
 * type picks the path: type 2 gets an empty list, types 1 and 3 watch the conversation's active
 * users, and any other type errors. A paging step may switch to all local users when fewer than 20
 * are active. A mapper then filters by prefix, puts a Discussion entry first and highlights the
 * matched text. Both steps share one BooleanRef, whose value becomes the list's second field.
 */
package unnamed

import android.app.Application
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import androidx.core.content.ContextCompat
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import kotlin.jvm.internal.Ref

class MentionSearchUseCase(private val application: Application, val conversationRepository: ConversationRepository, private val usersRepository: MentionApi) {

    /**
     * The colour is read from resources once and wrapped in a single BackgroundColorSpan that
     * every highlighted name and key reuses.
     */
    private val mentionHighlightColor: Int
    private val mentionHighlightSpan: BackgroundColorSpan

    init {
        mentionHighlightColor = ContextCompat.getColor(application, R.color.mention_highlight_color)
        mentionHighlightSpan = BackgroundColorSpan(mentionHighlightColor)
    }


    data class UserSearch(val query: String, val conversationId: String)

    /**
     * Suggestions for the query, by the rules of the conversation's type.
     */
    fun execute(userSearch: UserSearch): Flowable<MentionApi.MentionList> =
        conversationRepository.getLocalConversation(userSearch.conversationId)
            .flatMapObservable(UserSearchFunction(this, userSearch)).toFlowable(BackpressureStrategy.LATEST)

    /**
     * Only a limited search (type 1) with fewer than 20 active users switches to watching all
     * local users, and a full search keeps the short list. The flag is set true only for a limited
     * search with 20 or more active users. switchMap drops the previous inner source on each new
     * active-user list.
     */
    class MemberListPagingFunction(private val useCase: MentionSearchUseCase, private val isFullSearch: Boolean, private val reached: kotlin.jvm.internal.Ref.BooleanRef) : io.reactivex.functions.Function<List<LocalUser>, Observable<List<LocalUser>>> {
        override fun apply(currentUsers: List<LocalUser>): Observable<List<LocalUser>> {

            if (currentUsers.size < 20) {
                reached.element = false
                if (isFullSearch) {
                    return Observable.just(currentUsers)
                } else {
                    return useCase.usersRepository.observeAllLocalUsers().toObservable()
                }
            } else {
                if (!isFullSearch) {
                    reached.element = true
                }
                return Observable.just(currentUsers)
            }
        }
    }

    class UserListMapper(private val useCase: MentionSearchUseCase, private val userSearch: UserSearch, private val nameMatch: NameMatchPredicate, private val reached: Ref.BooleanRef) : io.reactivex.functions.Function<List<LocalUser>, MentionApi.MentionList> {
        override fun apply(users: List<LocalUser>): MentionApi.MentionList {
            var oldUsers = users

            // An empty query skips the filter and keeps every user; otherwise the name or the key
            // must start with the query, ignoring case.
            if (userSearch.query.isNotEmpty()) {
                oldUsers = oldUsers.asSequence().filter { MentionMatchPredicate(nameMatch).apply(it) }.toList()
            }

            // Add 'Discussion' group to the list
            val discussionString = useCase.application.getString(R.string.discussion)
            // An empty query also passes this check, so the Discussion entry heads the list
            // whenever nothing has been typed.
            if (discussionString.startsWith(userSearch.query, ignoreCase = true)) {
                val newUsers = ArrayList<LocalUser>()
                newUsers.addAll(oldUsers)

                val discussionGroup = LocalUser("", useCase.application.getString(R.string.discussion), "", "", false, false, "", useCase.application.getString(R.string.at_discussions_color), useCase.application.getString(R.string.all_members), false)

                discussionGroup.apply {

                    newUsers.add(
                            0,
                            discussionGroup
                    ) // add 'Discussion group' as the first item of the list
                }

                oldUsers = newUsers
            }

            // Convert to MentionUser
            val mentionUsers = oldUsers.map { user ->
                MentionApi.MentionUser(
                        user.id,
                        user.name ?: "",
                        if (nameMatch.apply(user.name?.toLowerCase())) {
                            highlightMatch(useCase, user.name, userSearch.query)
                        } else {
                            SpannableString(user.name ?: "")
                        },
                        if (nameMatch.apply(user.key)) {
                            // Example: key ann and query an give the text @ann, where the match
                            // starts at index 1 and the span covers 1 to 3, after the @.
                            highlightMatch(useCase, "@${user.key}", userSearch.query)
                        } else {
                            SpannableString("@${user.key ?: ""}")
                        },
                        user.role ?: "",
                        user.isDeactivated ?: false,
                        user.avatarBgColor?.takeIf { it.isNotBlank() } ?: "#000000",
                        user.key ?: "",
                        userSearch.query
                )
            }

            // The flag holds whatever the latest paging decision for this search set.
            return MentionApi.MentionList(mentionUsers, reached.element)
        }
    }

    class UserSearchFunction(private val useCase: MentionSearchUseCase, private val userSearch: UserSearch) : io.reactivex.functions.Function<LocalConversation, Observable<MentionApi.MentionList>> {
        override fun apply(localConversation: LocalConversation): Observable<MentionApi.MentionList> {
            // Types 1 and 3 differ only in isFullSearch; the error message carries the
            // conversation id rather than the type.
            when (localConversation.conversationType) {
                1L -> return loadUserSearch(this.useCase, userSearch, false)
                2L -> return Observable.just(MentionApi.MentionList(emptyList(), false))
                3L -> return loadUserSearch(this.useCase, userSearch, true)
                else -> {
                    return Observable.error(IllegalArgumentException("undefined type ${userSearch.conversationId}"))
                }
            }
        }

    }


    class MentionMatchPredicate(private val nameMatch: NameMatchPredicate) {
        fun apply(user: LocalUser): Boolean {
            // A user matches when either the name or the key starts with the query; null values
            // never match.
            return nameMatch.apply(user.name) || nameMatch.apply(user.key)
        }
    }

    class NameMatchPredicate(private val userSearch: UserSearch) {
        fun apply(name: String?): Boolean {
            return if (name != null) {
                name.startsWith(userSearch.query, ignoreCase = true)
            } else {
                false
            }
        }

    }

    companion object {

        fun loadUserSearch(useCase: MentionSearchUseCase, userSearch: UserSearch, isFullSearch: Boolean): Observable<MentionApi.MentionList> {
            // Each call creates its own flag, so separate searches never share it.
            val reached = kotlin.jvm.internal.Ref.BooleanRef()
            reached.element = false
            return useCase.usersRepository
                    .observeActiveUsers(userSearch.conversationId)
                    .toObservable()
                    .switchMap(MemberListPagingFunction(useCase, isFullSearch, reached))
                    .map(UserListMapper(useCase, userSearch, NameMatchPredicate(userSearch), reached))
        }

        fun highlightMatch(useCase: MentionSearchUseCase, users: String?, query: String): SpannableString {
            var suggestedName: SpannableString
            if (users.isNullOrBlank()) {
                return SpannableString("")
            }

            suggestedName = SpannableString(users)

            if (!query.isBlank()) {
                // Only the first case-insensitive occurrence is marked. A blank query or no match
                // returns the text with no span, and a null or blank input returns an empty
                // string.
                val start = users.indexOf(query, ignoreCase = true)
                if (start != -1) {
                    // Highlight the first occurrence of the query
                    suggestedName.setSpan(useCase.mentionHighlightSpan, start, start + query.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            return suggestedName
        }
    }

}
