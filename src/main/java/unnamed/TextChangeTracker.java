/*
 * Reports text edits to EventRecorder, coalescing bursts of typing into one record. Each change on
 * the watched view reposts a delayed main-thread message carrying the change time. When that
 * message finally fires, TextChangeCallback records the change for the view with that time.
 * Changes are ignored while tracking is disabled or while the recorder reports a recent
 * text-change event.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public final class TextChangeTracker implements TextWatcher {

  private final int zero = 0;
  private final Handler handler;
  private final HeapState state;
  private final EventRecorder eventRecorder;

  public TextChangeTracker(TextView view, EventRecorder eventRecorder, HeapState state) {
      this.state = state;
      this.eventRecorder = eventRecorder;

      // The handler runs on the main looper, so recordTextChange runs on the UI thread whatever
      // thread the edit came from.
      this.handler = new Handler(Looper.getMainLooper(),
              new TextChangeCallback(view, eventRecorder, state));
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public final void afterTextChanged(Editable s) {}

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    try {
        if (!state.isDisabled() &&
            !eventRecorder.hasRecentEvent(UserEvents.Event.KindCase.TEXT_CHANGE)) {
            // The time of this edit, not the later delivery time, is what gets recorded.
            long now = System.currentTimeMillis();
            // Debounce: only the last change within a second is recorded
            handler.removeMessages(0);
            // what is 0 so that removeMessages(0) above can cancel it.
            Message msg = handler.obtainMessage(
                    0, now);
            handler.sendMessageDelayed(msg, 1000);
        }
    } catch (ThreadDeath td) {
        throw td;
    } catch (Throwable t) {
        HeapAssert.failWith(t);
        HeapDisabler.disableOnError(t);
    }
  }

  static final class TextChangeCallback implements Handler.Callback {
      private final TextView view;
      private final EventRecorder eventRecorder;
      private final HeapState state;

      public TextChangeCallback(TextView view, EventRecorder recorder, HeapState state) {
          this.view = view;
          this.eventRecorder = recorder;
          this.state = state;
      }

      @Override
      public final boolean handleMessage(Message msg) {
          try {
              if (state.isDisabled()) {
                  return true;
              }

              // obj is the Long placed there by onTextChanged.
              long timestamp = (Long) msg.obj;

              eventRecorder.recordTextChange(view, timestamp);
          } catch (ThreadDeath td) {
              throw td;
          } catch (Throwable t) {
              HeapAssert.failWith(t);
              HeapDisabler.disableOnError(t);
          } finally {
              // The message always counts as handled, whatever was thrown
              return true;
          }
      }
  }
}
