/*
 * On click, dismisses the fragment's bottom sheet and then finishes the host activity, which
 * leaves the screen.
 */
package unnamed

import android.view.View

import com.dorvalin.freshconnect.domain.messages.MessagesEntryUseCase

internal class DismissAndFinishClickListener(
  private val fragment: MessagesFragment,
  private val popup: MessagesEntryUseCase.EntryResult.ShowInvitePopup
) : View.OnClickListener {
    override fun onClick(view: View) {
      fragment.bottomSheetDialog.dismiss()
      fragment.requireActivity().finish()
    }
}
