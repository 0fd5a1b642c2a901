/*
 * Queues event storage onto one background thread so accept returns without waiting on
 * EventStorage. flush shuts the executor down, waits for queued stores to finish, then stops the
 * lifecycle hook and closes storage. Events accepted after flush are dropped.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class AsyncEventSink implements EventSink {
  private final LifecycleHook lifecycle;
  final EventStorage sink;
  private final ExecutorService executor;
  public AsyncEventSink(final EventStorage sink, LifecycleHook lifecycle) {
    this.sink = sink;
    this.lifecycle = lifecycle;
    this.executor = Executors.newSingleThreadExecutor(new CallerTracingThreadFactory());
    lifecycle.start();
  }

  @Override
  public final void accept(final UserEvents.EventRecord event) {
        Runnable action = new Runnable() {
            @Override
            public final void run() {
                sink.store(event);
            }
      };

      // Locking on the executor makes the shutdown check and execute atomic with respect to flush,
      // so no task reaches an executor that is already shut down.
      synchronized (executor) {
          if (!executor.isShutdown()) {
              executor.execute(action);
          }
      }
  }

  @Override
  public final synchronized void flush() {
    Log.d("HeapSQLitePersist", "Flushing events to storage and closing.");
    synchronized (executor) {
        executor.shutdown();
    }

    try {
        // Waits up to 100000 seconds for queued stores. An interruption is only logged, and
        // closing continues.
        executor.awaitTermination(100000L, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
        Log.d("HeapSQLitePersist",
                "Executor interrupted prior to termination: " + e);
    }
    lifecycle.stop();
    sink.close();
    Log.d("HeapSQLitePersist", "Finished closing.");
  }
}
