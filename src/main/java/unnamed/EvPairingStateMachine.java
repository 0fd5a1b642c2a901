/*
 * Holds the pairing state and a dedicated background Handler on which all pairing tasks run. Tasks
 * are posted with a token: schedule tags them with the state current at scheduling time, while
 * scheduleTagged accepts any token so callers can cancel one group. setState removes every pending
 * task before switching, so any state change cancels all scheduled work. As an
 * ActivityLifecycleCallbacks it records the most recently started Activity, which the pairing
 * dialog needs.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

public final class EvPairingStateMachine implements Application.ActivityLifecycleCallbacks {
  /**
   * Represents the possible states of EV pairing.
   */
  public static enum PairingState {
    IDLE,
    PAIRING_INITIATION,
    PAIRING_VERIFICATION,
    PAIRED;
  }

  /**
   * Volatile so schedule can read it without the lock that getState and setState take.
   */
  private volatile PairingState state;

   @Override
   public void onActivityCreated(Activity a, Bundle savedInstanceState) {

   }

@Override
   public void onActivityDestroyed(Activity a) {

   }

@Override
   public void onActivityPaused(Activity a) {
   }

@Override
   public void onActivityResumed(Activity a) {
   }

@Override
   public void onActivitySaveInstanceState(Activity a, Bundle b) {
   }

   @Override
   public void onActivityStarted(Activity a) {
     activity = a;
   }

   @Override
   public void onActivityStopped(Activity a) {
     // Cleared only when the stopping Activity is the one recorded, so stopping an older Activity
     // after a newer one started keeps the newer one.
     if (activity == a) {
       activity = null;
     }
   }


  public EvPairingStateMachine(ClientSession session, PowerManager powerManager, BatteryManager batteryManager) {
    HandlerThread handlerThread = new HandlerThread("android-pairing-handler-thread");
    handlerThread.start();
    this.handler = new Handler(handlerThread.getLooper());
    this.session = session;
    this.powerManager = powerManager;
    this.batteryManager = batteryManager;
    this.state = PairingState.IDLE;
  }

  public void schedule(KonamiListener l, long delay) {
    scheduleTagged(l, delay, this.state); // Tag based on the state we started in.
  }

  public void scheduleTagged(KonamiListener l, long delay, Object t) {
    // The delay is measured in uptimeMillis, which pauses during deep sleep, so a long delay can
    // stretch in wall-clock time.
    handler.postAtTime(() -> runTask(l), t, SystemClock.uptimeMillis() + delay);
  }

  private static void runTask(KonamiListener l) {
    try {
      l.run();

    } catch (ThreadDeath t) {
      // ThreadDeath is rethrown; any other failure is reported and disables the SDK instead of
      // escaping onto the handler thread.
      throw t;
    } catch (Throwable t0) {
      SdkAssert.failWith(t0);
      SdkDisabler.disableOnError(t0);
    }
  }

  public synchronized PairingState getState() {
    return state;
  }

  public synchronized void setState(PairingState state) {
    Log.d("HeapEVStateMachine", "Updating state from " + this.state.name() + " to " + state.name() + ".");
    // A null token removes every pending callback and message, whatever token it was posted with.
    handler.removeCallbacksAndMessages(null);
    this.state = state;
  }

  final ClientSession session;
  Activity activity = null;

  final PowerManager powerManager;
  final BatteryManager batteryManager;
  final Handler handler;
}
