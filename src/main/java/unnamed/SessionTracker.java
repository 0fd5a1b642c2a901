/*
 * Starts a session by resuming tracking on the client and checking for an app version change. Only
 * then does it queue a SESSION record, so any package-change event is produced first. Ending a
 * session only stops tracking.
 */
package unnamed;

public final class SessionTracker implements SessionHandler {

  private final HeapClient eventBuilder;

  private final AppChangeChecker appStateChecker;
  private final EventSink persister;

  public SessionTracker(
      EventSink persisiter,
      HeapClient eventBuilder,
      AppChangeChecker appStateChecker) {
    this.persister = persisiter;
    this.eventBuilder = eventBuilder;
    this.appStateChecker = appStateChecker;
  }

  @Override
  public final void startSession() {
    eventBuilder.startTracking();
    appStateChecker.checkAppChange();
    persister.accept((UserEvents.EventRecord) eventBuilder.createMessage(
        UserEvents.EventRecord.PayloadCase.SESSION).build());
  }

  @Override
  public final void endSession() {
    eventBuilder.stopTracking();
  }
}
