/*
 * Turns an incoming link into an OpenTarget that says which screen to open. A logged-out user goes
 * to login with the link's host. Otherwise the account's stored host URL is compared with the link
 * host, and that mismatch flag picks between a home-with-error target and routing by path. One
 * path segment opens a home tab and two open a conversation, where a dm link with a code keeps the
 * code only if the repository's host check passes.
 */
package unnamed

import android.net.Uri
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.util.Locale

class DeepLinkParserUseCase(val accountRepository: AccountRepository) {

    companion object {
        /**
         * Every dm link uses view type 3; conversations links use view type 1.
         */
        private const val OPEN_CONVERSATION_PUBLIC_VIEW_TYPE: Long = 3
        private const val OPEN_CONVERSATION_VIEW_TYPE: Long = 1
    }

    class InviteFunction(private val conversationId: String, private val inviteCode: String) : Function<Boolean, SingleSource<OpenTarget>> {
        @Throws(Exception::class)
        override fun apply(canInvite: Boolean): SingleSource<OpenTarget> {
            // Either way the target uses the public view type; when canInvite is false only the
            // invite code is left out.
            return if (canInvite) {
                Single.just<OpenTarget>(OpenTarget.OpenConversation(conversationId, OPEN_CONVERSATION_PUBLIC_VIEW_TYPE, inviteCode))
            } else {
                Single.just<OpenTarget>(OpenTarget.OpenConversation(conversationId, OPEN_CONVERSATION_PUBLIC_VIEW_TYPE))
            }
        }
    }

    class DeepLinkParseFunction(private val uri: Uri, private val useCase: DeepLinkParserUseCase, private val request: DeepLinkParserUseCaseRequest) : Function<Boolean, SingleSource<OpenTarget>> {
        @Throws(Exception::class)
        override fun apply(canShowError: Boolean): SingleSource<OpenTarget> {
            // On a domain mismatch only the first segment counts, so conversations/abc opens the
            // cm home tab with the error flag set rather than the conversation.
            if (canShowError) {
                if (uri.pathSegments.size > 0) {
                    return when (uri.pathSegments[0]) {
                        "conversations" -> Single.just<OpenTarget>(OpenTarget.OpenHome("cmConversation", true))
                        "dm" -> Single.just<OpenTarget>(OpenTarget.OpenHome("dmConversation", true))
                        else -> Single.just<OpenTarget>(OpenTarget.OpenNone)
                    }
                } else {
                    return Single.just<OpenTarget>(OpenTarget.OpenNone)
                }
            }
            val isProd = request.isProd
            // With a matching domain the segment count decides, and zero or three or more segments
            // open nothing.
            return when (uri.pathSegments.size) {
                1 -> when (uri.pathSegments[0]) {
                    "conversations" -> Single.just<OpenTarget>(OpenTarget.OpenHome("cmConversation", false))
                    "dm" -> Single.just<OpenTarget>(OpenTarget.OpenHome("dmConversation", false))
                    else -> Single.just<OpenTarget>(OpenTarget.OpenNone)
                }
                2 -> {
                    val conversationId = uri.pathSegments[1]
                    when (uri.pathSegments[0]) {
                        "conversations" -> Single.just<OpenTarget>(OpenTarget.OpenConversation(conversationId, OPEN_CONVERSATION_VIEW_TYPE))
                        "dm" -> {
                            // Example: dm/abc with no code query opens abc at once, while
                            // dm/abc?code=x first asks hostMatches with the request's isProd flag.
                            val inviteCode = uri.getQueryParameter("code") ?: return Single.just<OpenTarget>(OpenTarget.OpenConversation(conversationId, OPEN_CONVERSATION_PUBLIC_VIEW_TYPE))

                            return useCase.accountRepository
                                    .hostMatches(isProd)
                                    .flatMap(InviteFunction(conversationId, inviteCode))
                        }
                        else ->
                            return Single.just<OpenTarget>(OpenTarget.OpenNone)

                    }
                }
                else -> Single.just<OpenTarget>(OpenTarget.OpenNone)
            }

        }
    }

    /**
     * A logged-out user is sent to login with the link's host filled in. Otherwise a link to
     * another account's domain opens home with the error dialog.
     */
    fun parseDeepLink(request: DeepLinkParserUseCaseRequest): Single<OpenTarget> {
        // The login target gets an empty host when the link has none, and no repository is
        // consulted on this path.
        if (!request.isLoggedIn) {
            return Single.just(OpenTarget.OpenLogin(request.uri.host ?: ""))
        }
        return accountRepository.hostUrl()
                .map(DomainMismatchFunction(request.uri))
                .flatMap(DeepLinkParseFunction(request.uri, this, request))
    }

    // Emits true when the given domain does not match the host of the link
    class DomainMismatchFunction(private val uri: Uri) : Function<String, Boolean> {
        @Throws(Exception::class)
        override fun apply(domainUrl: String): Boolean {
            val domain = domainUrl.toLowerCase(Locale.ENGLISH).trim()
            val normalizedDomain = if (!domain.startsWith("https://", false) && !domain.startsWith("http://", false)) "https://$domain" else domain
            val host = (uri.host ?: "").toLowerCase(Locale.ENGLISH).trim()
            val normalizedHost = if (!host.startsWith("https://", false) && !host.startsWith("http://", false)) "https://$host" else host
            return normalizedDomain != normalizedHost
        }
    }

}
