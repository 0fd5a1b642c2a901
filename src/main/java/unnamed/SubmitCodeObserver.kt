/*
 * On the popup's submit event, and only when the fragment holds an invite code, sends a join
 * request for the current conversation with that code and dismisses the bottom sheet. With no
 * code, nothing happens and the sheet stays open.
 */
package unnamed

import com.dorvalin.freshconnect.domain.messages.MessagesEntryUseCase
import io.reactivex.functions.Consumer
import unnamed.ConversationViewModel2.UiAction

internal class SubmitCodeObserver(
  private val fragment: MessagesFragment,
  private val popup: MessagesEntryUseCase.EntryResult.ShowInvitePopup
) : Consumer<Unit> {
    override fun accept(unit: Unit) {
      val inviteCode = fragment.inviteCode
      inviteCode?.let { code ->
        val id = fragment.conversationId
        fragment.messagesViewModel
          .dispatch(UiAction.JoinMemberOfConversation(id, code))
        fragment.bottomSheetDialog.dismiss()
      }
    }
}
