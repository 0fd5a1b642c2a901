/*
 * On each event, opens the member list only when a conversation id is set and the loaded
 * conversation is a success whose type is not 2. Loading, failed or missing conversations do
 * nothing.
 */
package unnamed

import io.reactivex.functions.Consumer

internal class ConversationObserver(private val fragment: MessagesFragment) : Consumer<Unit> {
    override fun accept(unit: Unit) {
    if (!fragment.conversationId.isBlank() && fragment.messagesViewModel.conversationLiveData.value != null) {
      val conversationResponse = fragment.messagesViewModel.conversationLiveData.value
      if (conversationResponse is Resource.Success<*> && (conversationResponse.data as ConversationTitleMakerUseCase.ConversationTitleMakerResponse).localConversation.conversationType != 2L) {
       fragment.openMembersList()
      }
    }
    }
}
