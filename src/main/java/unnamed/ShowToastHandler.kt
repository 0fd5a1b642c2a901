package unnamed

import android.widget.Toast

/**
 * Shows a long toast from a fixed string resource when asked. In every case, it then asks the
 * login view model to fetch the domain URL.
 */
internal class ShowToastHandler(private val fragment: MessagesFragment) : (Boolean) -> Unit {
    override fun invoke(showToast: Boolean) {
      if (showToast) {
        Toast.makeText(
          fragment.requireContext(),
          fragment.getString(2131624009),
          Toast.LENGTH_LONG
        ).show()
      }
      fragment.loginViewModel.dispatch(DomainViewModel.UiAction.GetUrlAction)
    }
}
