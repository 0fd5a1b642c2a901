/*
 * Carries the link plus the login and production flags used when parsing deep links.
 */
package unnamed

import android.net.Uri

data class DeepLinkParserUseCaseRequest(val uri: Uri, val isLoggedIn: Boolean, val isProd: Boolean)
