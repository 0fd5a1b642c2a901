/*
 * Follows every activity through lifecycle callbacks and, while started, replaces each activity
 * window's Window.Callback with a wrapper that forwards all calls. The wrapper records the raw
 * coordinates of the latest touch and watches volume-key presses for a fixed twelve-key sequence
 * that notifies the listener. dismiss installs wrappers on the known windows and sets started;
 * showError puts the original callbacks back and clears the touch. The activity map is shared by
 * both paths: its value is the installed wrapper while started and null otherwise.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TouchTracker implements Application.ActivityLifecycleCallbacks, PairingView {
    private boolean started = false;
    /**
     * NaN in either coordinate means no touch has been recorded since the last hide.
     */
    private float lastTouchX = Float.NaN;
    private float lastTouchY = Float.NaN;
    /**
     * Weak keys let activities be collected; a value is the installed wrapper while started and
     * null otherwise, which showError relies on when unwrapping.
     */
    private WeakHashMap<Activity, WindowCallbackWrapper> activityCallbacks = new WeakHashMap<>();
    private KonamiTrigger listener = null;
    /**
     * The prefix of VOLUME_SEQUENCE entered so far; it never exceeds twelve entries because a full
     * match clears it.
     */
    private List<Integer> keySequence = new ArrayList<>();
    /**
     * Posts on the main looper, so the reset runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Clears the key prefix when the 15-second window started by its first press expires.
     */
    private Runnable resetSequence = new Runnable() {
        @Override
        public final void run() {
            keySequence.clear();
        }
    };

    private static final String TAG = TouchTracker.class.getSimpleName();
    // Volume key presses that, entered in this order, notify the listener
    private static final int[] VOLUME_SEQUENCE = {
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_VOLUME_DOWN
    };

    /**
     * Does nothing if already started. Otherwise wraps the window of every tracked activity and
     * stores the wrapper as the map value so showError can unwrap it; a window already holding a
     * wrapper is an illegal state.
     */
    @Override
    public final void dismiss() {
        if (started) {
            return;
        }
        started = true;
        for (Map.Entry<Activity, WindowCallbackWrapper> entry : this.activityCallbacks.entrySet()) {
            Activity activity = entry.getKey();
            Window w = activity.getWindow();
            Window.Callback cb = w.getCallback();
            if (cb instanceof TouchTracker.WindowCallbackWrapper) {
                throw new IllegalStateException("startTracking called but some windows already have our callback");
            } else {
                TouchTracker.WindowCallbackWrapper wrapper = new TouchTracker.WindowCallbackWrapper(cb);
                w.setCallback(wrapper);
                // setValue during entry-set iteration is not a structural change, so the iteration
                // stays valid.
                entry.setValue(wrapper);
            }
        }
    }

    /**
     * Does nothing unless started. Restores each window's original callback from the stored
     * wrapper and nulls the map value, then clears the last touch.
     */
    @Override
    public final void showError() {
        if (!started) {
            return;
        }
        started = false;
        for (Map.Entry<Activity, WindowCallbackWrapper> entry : this.activityCallbacks.entrySet()) {
            Activity activity = entry.getKey();
            Window w = activity.getWindow();
            w.setCallback(entry.getValue().delegate);
            entry.setValue(null);
        }
        hide();
    }

    @Override
    public final Point getPosition() {
        // Null unless started and a touch is recorded; coordinates truncate toward zero, so 120.7
        // becomes 120.
        return started && !Float.isNaN(this.lastTouchX) && !Float.isNaN(this.lastTouchY) ? new Point((int) this.lastTouchX, (int) this.lastTouchY) : null;
    }

    @Override
    public final void hide() {
        this.lastTouchX = Float.NaN;
        this.lastTouchY = Float.NaN;
    }

    @Override
    public final void setListener(KonamiTrigger listener) {
        this.listener = listener;
    }

    /**
     * Registers an activity the first time it starts. While started its window is wrapped at once;
     * otherwise null is stored and dismiss wraps it later. Starting an already known activity
     * changes nothing.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        try {
            if (!this.activityCallbacks.containsKey(activity)) {
                Window w;
                TouchTracker.WindowCallbackWrapper wrapper;
                if (this.started && !this.activityCallbacks.containsKey(activity)) {
                    w = activity.getWindow();
                    Window.Callback cb = w.getCallback();
                    if (cb instanceof TouchTracker.WindowCallbackWrapper) {
                        throw new IllegalStateException("startTracking called but some windows already have our callback");
                    }

                    wrapper = new TouchTracker.WindowCallbackWrapper(cb);
                    w.setCallback(wrapper);
                } else {
                    wrapper = null;
                }

                this.activityCallbacks.put(activity, wrapper);
            }

        } catch (ThreadDeath death) {
            // ThreadDeath is rethrown; any other failure is reported and disables the client
            // instead of reaching the caller.
            throw death;
        } catch (Throwable e) {
            HeapAssert.failWith(e);
            HeapDisabler.disableOnError(e);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            // Drops the entry without touching the window's callback, so later dismiss and
            // showError calls skip this activity.
            this.activityCallbacks.remove(activity);
        } catch (ThreadDeath death) {
            throw death;
        } catch (Throwable e) {
            HeapAssert.failWith(e);
            HeapDisabler.disableOnError(e);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Forwards every Window.Callback call to the callback it replaced; only touch and key dispatch
     * add work, after the delegate has run and without changing its result.
     */
    final class WindowCallbackWrapper implements Window.Callback {
        private Window.Callback delegate;

        /**
         * A null delegate is rejected, since every forwarded call would fail on it.
         */
        public WindowCallbackWrapper(Window.Callback delegate) {
            if (delegate == null) {
                throw new NullPointerException("Inner callback cannot be null");
            } else {
                this.delegate = delegate;
            }
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent ev) {
            // The app handles the event first, and its result is returned unchanged.
            boolean r = this.delegate.dispatchTouchEvent(ev);

            try {
                // Every touch action, including moves and lifts, overwrites the position, so it
                // holds the latest event's raw screen coordinates.
                TouchTracker.this.lastTouchX = ev.getRawX();
                TouchTracker.this.lastTouchY = ev.getRawY();
            } catch (ThreadDeath death) {
                throw death;
            } catch (Throwable e) {
                HeapAssert.failWith(e);
                HeapDisabler.disableOnError(e);
            }

            return r;
        }

        @Override
        public final boolean dispatchKeyEvent(KeyEvent event) {
            boolean r = this.delegate.dispatchKeyEvent(event);

            try {
                // Only key-down presses of the two volume keys count; anything else leaves the
                // prefix as it is.
                if (event.getAction() != KeyEvent.ACTION_DOWN) return r;
                if (event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_UP)
                    return r;

                // The 15-second timer starts on the first press, so all twelve presses must land
                // within 15 seconds of it.
                if (keySequence.isEmpty()) {
                    handler.postDelayed(resetSequence, 15000);
                }
                keySequence.add(event.getKeyCode());

                boolean match = true;
                int i = 0;
                // Rechecks the whole prefix against VOLUME_SEQUENCE; the Integer elements unbox
                // for the != comparison.
                for (; i < keySequence.size(); i++) {
                    if (keySequence.get(i) != VOLUME_SEQUENCE[i]) {
                        match = false;
                        break;
                    }
                }

                // A wrong key discards everything, itself included: UP, UP, DOWN fails at index 2,
                // and the next press must be UP again to start over.
                if (!match) {
                    handler.removeCallbacks(resetSequence);
                    keySequence.clear();
                    return r;
                }

                // The whole sequence has been entered
                if (i >= VOLUME_SEQUENCE.length) {
                    // After a full match the timer is cancelled and the prefix cleared before
                    // notifying, so the next press starts a new sequence.
                    handler.removeCallbacks(resetSequence);
                    keySequence.clear();
                    if (listener != null) {
                        listener.onTriggered();
                    }
                }
            } catch (ThreadDeath e) {
                throw e;
            } catch (Throwable e) {
                HeapAssert.failWith(e);
                HeapDisabler.disableOnError(e);
            }

            return r;
        }

        /**
         * The remaining methods forward unchanged, keeping the window's behaviour as with its
         * original callback.
         */
        @Override
        public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
            return this.delegate.dispatchKeyShortcutEvent(event);
        }

        @Override
        public final boolean dispatchTrackballEvent(MotionEvent ev) {
            return this.delegate.dispatchTrackballEvent(ev);
        }

        @Override
        public final boolean dispatchGenericMotionEvent(MotionEvent ev) {
            return this.delegate.dispatchGenericMotionEvent(ev);
        }

        @Override
        public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
            return this.delegate.dispatchPopulateAccessibilityEvent(event);
        }

        @Override
        public final View onCreatePanelView(int featureId) {
            return this.delegate.onCreatePanelView(featureId);
        }

        @Override
        public final boolean onCreatePanelMenu(int featureId, Menu menu) {
            return this.delegate.onCreatePanelMenu(featureId, menu);
        }

        @Override
        public final boolean onPreparePanel(int featureId, View view, Menu menu) {
            return this.delegate.onPreparePanel(featureId, view, menu);
        }

        @Override
        public final boolean onMenuOpened(int featureId, Menu menu) {
            return this.delegate.onMenuOpened(featureId, menu);
        }

        @Override
        public final boolean onMenuItemSelected(int featureId, MenuItem item) {
            return this.delegate.onMenuItemSelected(featureId, item);
        }

        @Override
        public final void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
            this.delegate.onWindowAttributesChanged(attrs);
        }

        @Override
        public final void onContentChanged() {
            this.delegate.onContentChanged();
        }

        @Override
        public final void onWindowFocusChanged(boolean hasFocus) {
            this.delegate.onWindowFocusChanged(hasFocus);
        }

        @Override
        public final void onAttachedToWindow() {
            this.delegate.onAttachedToWindow();
        }

        @Override
        public final void onDetachedFromWindow() {
            this.delegate.onDetachedFromWindow();
        }

        @Override
        public final void onPanelClosed(int featureId, Menu menu) {
            this.delegate.onPanelClosed(featureId, menu);
        }

        @Override
        public final boolean onSearchRequested(SearchEvent event) {
            return this.delegate.onSearchRequested(event);
        }

        @Override
        public final boolean onSearchRequested() {
            return this.delegate.onSearchRequested();
        }

        @Override
        public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
            return this.delegate.onWindowStartingActionMode(callback);
        }

        /**
         * Each action-mode overload forwards to the matching delegate overload, so the type
         * argument is kept.
         */
        @Override
        public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
            return this.delegate.onWindowStartingActionMode(callback, type);
        }

        @Override
        public final void onActionModeStarted(ActionMode mode) {
            this.delegate.onActionModeStarted(mode);
        }

        @Override
        public final void onActionModeFinished(ActionMode mode) {
            this.delegate.onActionModeFinished(mode);
        }

        @Override
        public final void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
            this.delegate.onProvideKeyboardShortcuts(data, menu, deviceId);
        }

        @Override
        public final void onPointerCaptureChanged(boolean hasCapture) {
            this.delegate.onPointerCaptureChanged(hasCapture);
        }
    }
}
