/*
 * Destination for event records. accept takes one record, and flush pushes out or closes whatever
 * the implementation holds.
 */
package unnamed;

public interface EventSink {
    void accept(UserEvents.EventRecord event);

    void flush();
}
