/*
 * Turns activity lifecycle callbacks into sessions and page views. Every callback is passed to the
 * LifecycleCounter; only start and stop do more, and only once the state is initialized and not
 * disabled. A count of started activities decides when the app comes to the foreground or leaves
 * it. The first start begins a session unless it completes a configuration change, and the last
 * stop ends the session unless the activity is changing configuration. Failures inside start or
 * stop are asserted and disable tracking, while ThreadDeath is rethrown.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

public final class HeapActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

  private final PageViewHandler pageViewHandler;
  private final SessionHandler sessionHandler;
  private ConfigChangeHelper configChangeHelper;
  private final LifecycleCounter activityCounter;

  public HeapActivityLifecycleCallbacks(
      PageViewHandler pageViewHandler,
      SessionHandler sessionHandler,
      ConfigChangeHelper configChangeHelper,
      LifecycleCounter activityCounter) {
    this.pageViewHandler = pageViewHandler;
    this.sessionHandler = sessionHandler;
    this.configChangeHelper = configChangeHelper;
    this.activityCounter = activityCounter;
  }

  /**
   * Started activities that have not yet stopped, counted only while tracking is enabled and
   * initialized.
   */
  private int activityCount = 0;

  private String activityName = null;

  Configuration startConfiguration;
  Configuration stopConfiguration;

  private HeapState state = HeapStateImpl.INSTANCE;

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    activityCounter.record();
  }

  @Override
  public final void onActivityStarted(Activity activity) {
    activityCounter.record();
    try {
      if (state.isDisabled()) {
          return;
      } else if (!state.isInitialized()) {
          Log.w("Heap", "Initialization of Heap has not completed. Ignoring activity start.");
          return;
      }
      activityName = activity.getLocalClassName();
      startConfiguration = activity.getResources().getConfiguration();

      // Example: a rotation stops the only started activity while isChangingConfigurations is
      // true, which marks a change in progress. The recreated activity's start then only clears
      // that flag, so the rotation records no new session or page view.
      if (activityCount == 0) {
        if (configChangeHelper.isConfigChangeInProgress()) {
          configChangeHelper.finishConfigChange();
        } else {
          sessionHandler.startSession();
          pageViewHandler.trackPageView(activityName);
        }
      } else {
        // A start while another activity is still started records a page view but no new session.
        pageViewHandler.trackPageView(activityName);
      }

      activityCount++;
    } catch (ThreadDeath t) {
        throw t;
    } catch (Throwable t) {
        HeapAssert.failWith(t);
        HeapDisabler.disableOnError(t);
    }
  }

  @Override
  public final void onActivityResumed(Activity activity) {
    activityCounter.record();
  }

  @Override
  public final void onActivityPaused(Activity activity) {
    activityCounter.record();
  }

  @Override
  public final void onActivityStopped(Activity activity) {
    activityCounter.record();
    try {
       if (state.isDisabled()) {
            return;
       } else if (!state.isInitialized()) {
            Log.w("Heap", "Initialization of Heap has not completed. Ignoring activity stop.");
            return;
       }

      stopConfiguration = startConfiguration;
      // A stop whose start was not counted leaves the count as it is.
      if (activityCount == 0) {
        return;
      }
      activityCount--;
      // The session ends only when the last started activity stops, so moving between activities
      // keeps one session.
      if (activityCount == 0) {
        if (configChangeHelper.isActivityChangingConfigurations(activity)) {
          configChangeHelper.startConfigChange();
        } else {
          sessionHandler.endSession();
        }
      }
    } catch (ThreadDeath t) {
        throw t;
    } catch (Throwable t) {
        HeapAssert.failWith(t);
        HeapDisabler.disableOnError(t);
    }
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    activityCounter.record();
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
    activityCounter.record();
  }
}
