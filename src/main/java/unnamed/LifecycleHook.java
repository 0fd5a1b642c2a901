/*
 * Paired hooks; AsyncEventSink calls start when it is constructed and stop during flush.
 */
package unnamed;

public interface LifecycleHook {
    void start();
    void stop();
}
