package unnamed

/**
 * Retries by refreshing conversation content with the current conversation id and invite code.
 */
internal class RetryFetchAction(private val fragment: MessagesFragment) : () -> Unit {
    override fun invoke() {
        fragment.messagesViewModel
            .refreshContent(fragment.conversationId, fragment.inviteCode)
    }
}
