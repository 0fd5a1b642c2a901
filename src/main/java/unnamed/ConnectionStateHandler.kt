/*
 * Runs on each connectivity change. It reloads content only if messages already loaded
 * successfully. When the send-message flag is on, it enables attachments only if connected, no
 * attachment is pending and a conversation id exists.
 */
package unnamed

internal class ConnectionStateHandler(private val fragment: MessagesFragment) : (Boolean) -> Unit {
    override fun invoke(connected: Boolean) {
      if (fragment.messagesViewModel.messagesLiveData.getValue() is Resource.Success<*>) {
        fragment.messagesViewModel.refreshContent(fragment.conversationId, "")
      }
      if (fragment.rxAppPreferenceStore.isSendMessageApiEnabled
          .get()
      ) {
       fragment.setAttachmentEnabled(
          connected && fragment.messageAttachmentView.currentAttachment() is Resource.Idle<*>
              && !fragment.conversationId.isBlank()
        )
        fragment.updateSendButton()
      }
    }
}
