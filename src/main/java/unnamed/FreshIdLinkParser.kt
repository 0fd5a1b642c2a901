package unnamed

import android.net.Uri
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


    data class FreshIdLinkParserUseCaseRequest(val uri: Uri, val isLoggedIn: Boolean)
}
