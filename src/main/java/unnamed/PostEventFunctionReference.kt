package unnamed

internal class PostEventFunctionReference(
  private val eventBus: EventBus
) : (DimTabIndicatorEvent) -> Unit {
  override fun invoke(event: DimTabIndicatorEvent) {
    // Forwards each dim event unchanged to the event bus.
    eventBus.postEvent(event)
  }
}
