/*
 * Passes the stored host and auth token to Fcgoclient.setHostAndAuth when invoked.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.Fcgoclient

internal class SetHostAndAuthAction(
    private val urlHost: String,
    private val authToken: String
) : () -> Unit {
    override fun invoke() {
        Fcgoclient.setHostAndAuth(urlHost, authToken)
    }
}
