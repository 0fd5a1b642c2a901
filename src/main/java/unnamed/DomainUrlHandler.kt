/*
 * On a successful domain URL lookup, cancels all message notifications and, only when a network is
 * available, opens the logout page with the returned URL string. Failures are logged, and other
 * states are ignored.
 */
package unnamed

internal class DomainUrlHandler(private val fragment: MessagesFragment) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
      when (resource) {
        is Resource.Success<*> -> {
          fragment.messagesNotificationManager.cancelAllNotifications(
            fragment.requireContext()
          )
          if (fragment.networkManager.isNetworkAvailable()) {
            LogoutNavigator.openLogoutPage(fragment, resource.data as String)
          }
        }
        is Resource.Failure -> {
          Logger.e(resource.throwable, "get domain url failed")
        }
        else -> {}
      }
    }
}
