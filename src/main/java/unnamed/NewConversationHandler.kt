/*
 * Handles sending the first message of a conversation that has no id yet. Loading shows the
 * refresh spinner only while the id is blank. A success carrying a new message adopts the returned
 * conversation id, wires the list, selection and adapter observers to it, and starts the message
 * refresh and conversation metadata loads. A failure stops the spinner and logs it. A
 * create-conversation failure also refreshes the send button and shows a toast.
 */
package unnamed

import com.dorvalin.freshconnect.domain.messages.SendMessageWithNewConversationUseCase
import com.dorvalin.freshconnect.utils.attachment.EditTextWithAttachmentListener
import unnamed.ConversationViewModel2.UiAction

internal class NewConversationHandler(private val fragment: MessagesFragment) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
      when (resource) {
        is Resource.Loading -> {
          if (fragment.conversationId.isBlank()) {
            fragment.refreshStateHelper.setLoading(true)
          }
        }

        is Resource.Success<*> -> {
          val conversationResult = resource.data
          // The blank-id check stops a later success from re-running setup once an id has been
          // adopted.
          if (conversationResult is SendMessageWithNewConversationUseCase.ConversationResult.NewMessage
            && fragment.conversationId.isBlank()
          ) {
            fragment.refreshStateHelper.setLoading(false)
            fragment.updateSendButton()
            fragment.requireView().findViewById<EditTextWithAttachmentListener>(R.id.messageEditText).setText("")
            // The id is assigned before everything below, because each following call reads
            // fragment.conversationId, not the local result.
            fragment.conversationId = conversationResult.conversationId
            fragment.conversationTracker.setConversationId(fragment.conversationId)
           fragment.setupMessagesList(fragment.messagesViewModel.observeMessages(fragment.conversationId))
            fragment.setupSelection()
            fragment.observeAdapterChanges()
            fragment.messagesViewModel
              .dispatch(UiAction.RefreshMessages(fragment.conversationId))
            fragment.messagesViewModel
              .loadConversation(fragment.conversationId)
            fragment.messagesViewModel
              .loadUsersCount(fragment.conversationId)
            fragment.messagesViewModel
              .findDeactivatedUsers(fragment.conversationId)
            fragment.messagesViewModel
              .createLeaveAndMute(fragment.conversationId)
            // The attachment view keeps its own copy of the id, so it is updated here along with
            // the tracker.
            fragment.messageAttachmentView.conversationId = fragment.conversationId
            fragment.requireActivity().invalidateOptionsMenu()
          }
        }

        is Resource.Failure -> {
          fragment.refreshStateHelper.setLoading(false)
          Logger.e(resource.throwable, "new conversation action failed")
          if (resource.throwable is SendMessageWithNewConversationUseCase.CreateConversationFailedException) {
              fragment.updateSendButton()
              fragment.showToastMessage()
          }
        }

        else -> {}
      }
    }
}
