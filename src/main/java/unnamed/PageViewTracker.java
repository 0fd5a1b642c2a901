/*
 * Sets the activity name on the HeapClient before createMessage builds the PAGEVIEW record, then
 * passes that record to the sink.
 */
package unnamed;

public final class PageViewTracker implements PageViewHandler {

  private final HeapClient eventBuilder;
  private final EventSink persister;

  public PageViewTracker(EventSink persister, HeapClient eventBuilder) {
    this.persister = persister;
    this.eventBuilder = eventBuilder;
  }

  @Override
  public final void trackPageView(String activityName) {
    eventBuilder.setActivityName(activityName);
    persister.accept((UserEvents.EventRecord) eventBuilder.createMessage(
        UserEvents.EventRecord.PayloadCase.PAGEVIEW).build());
  }
}
