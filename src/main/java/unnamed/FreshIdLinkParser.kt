package unnamed

import android.net.Uri
import io.reactivex.Single
import io.reactivex.functions.Function

class FreshIdLinkParser(val loginRepository: ConversationActions, val rxAppPreferenceStore: AppPreferences, val loginHandler: LoginHandler) {

    /**
     * Ignores its Boolean input and always opens the dm home screen with flag false.
     */
    object DmConversationFunction : Function<Boolean, OpenTarget> {
        override fun apply(it: Boolean): OpenTarget {
            return OpenTarget.OpenHome("dmConversation", false)
        }
    }


    /**
     * The sign-in page redirects to com.dorvalin.freshconnect://login?token=... on the account whose
     * domain was stored before it opened; the logout page redirects to
     * com.dorvalin.freshconnect://logout. Any other link opens nothing.
     */
    fun parseFreshIdLink(request: FreshIdLinkParserUseCaseRequest): Single<OpenTarget> {
        if (request.uri.host == "logout") {
            return loginHandler.getLogoutObservable().toSingleDefault(OpenTarget.OpenNone)
        }
        val token = request.uri.getQueryParameter("token")
        if (request.uri.host != "login" || token.isNullOrBlank()) {
            return Single.just(OpenTarget.OpenNone)
        }
        return loginRepository.markReadUpTo(rxAppPreferenceStore.domainUrl.get(), token)
            .andThen(loginHandler.observeBooleanFlag(token))
            .map(DmConversationFunction)
    }

    data class FreshIdLinkParserUseCaseRequest(val uri: Uri, val isLoggedIn: Boolean)
}
