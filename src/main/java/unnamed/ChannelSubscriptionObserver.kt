package unnamed

import io.reactivex.functions.Consumer

internal class ChannelSubscriptionObserver(
    private val messagesFragment: MessagesFragment
) : Consumer<Boolean> {
    override fun accept(channelSubscribed: Boolean) {
        messagesFragment.run {
            setSending(channelSubscribed)
            // Enabled only while an upload is loading and the conversation id is non-blank, plus
            // preference-with-internet or a subscribed channel.
            setAttachmentEnabled(
                ((getRxAppPreferenceStore().preference().get() && getNetworkStatus().isInternetAvailable())
                    || channelSubscribed)
                    && getMessageAttachmentView().getUploadFileValue() is Resource.Loading &&
                    getConversationId().isBlank().not()
            )

            updateSendButton()
        }
    }
}
