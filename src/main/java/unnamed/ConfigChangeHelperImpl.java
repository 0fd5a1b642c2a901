/*
 * Keeps one in-progress flag, set by startConfigChange and cleared by finishConfigChange, and logs
 * each call. The activity check defers to Activity.isChangingConfigurations.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

public final class ConfigChangeHelperImpl implements ConfigChangeHelper {

  /**
   * Not volatile; the activity lifecycle callbacks that drive it run on the main thread.
   */
  private boolean inProgress = false;

  @Override
  public final boolean isActivityChangingConfigurations(Activity activity) {
    Log.d("HeapConfigurationChangeHelperImpl", "activityIsChangingConfigurations");
    return activity.isChangingConfigurations();
  }

  @Override
  public final boolean isConfigChangeInProgress() {
    Log.d("HeapConfigurationChangeHelperImpl", "isConfigChangeInProgress");
    return inProgress;
  }

  @Override
  public final void startConfigChange() {
    Log.d("HeapConfigurationChangeHelperImpl", "startConfigChange");
    inProgress = true;
  }

  @Override
  public final void finishConfigChange() {
    Log.d("HeapConfigurationChangeHelperImpl", "finishConfigChange");
    inProgress = false;
  }
}
