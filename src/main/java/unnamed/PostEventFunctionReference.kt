package unnamed

internal class PostEventFunctionReference(
  private val eventBus: EventBus
) : (OpenConversationEvent) -> Unit {
  override fun invoke(event: OpenConversationEvent) {
    // Forwards each open-conversation event unchanged to the event bus.
    eventBus.postEvent(event)
  }
}
