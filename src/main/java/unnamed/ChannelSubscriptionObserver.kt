package unnamed

import io.reactivex.functions.Consumer

internal class ChannelSubscriptionObserver(
    private val messagesFragment: MessagesFragment
) : Consumer<Boolean> {
    override fun accept(channelSubscribed: Boolean) {
        messagesFragment.run {
            isSending = channelSubscribed
            // Enabled only while no attachment is uploading or waiting and the conversation id is
            // non-blank, plus preference-with-internet or a subscribed channel.
            setAttachmentEnabled(
                ((rxAppPreferenceStore.isSendMessageApiEnabled.get() && networkManager.isNetworkAvailable())
                    || channelSubscribed)
                    && messageAttachmentView.currentAttachment() is Resource.Idle<*> &&
                    conversationId.isBlank().not()
            )

            updateSendButton()
        }
    }
}
