/*
 * Calls Fcgoclient.logout; markAllRead runs it inside a Completable on subscription.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.Fcgoclient

internal object LogoutAction : () -> Unit {
    override fun invoke() {
        Fcgoclient.logout()
    }
}
